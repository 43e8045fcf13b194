/*
 * Login navigation: a singleton back event and a class carrying an ean.
 */
package app.navigation

import app.base.BaseModel

sealed class LoginNavigation : BaseModel() {
    object LoginNavigationBack : LoginNavigation()

    class LoginNavigationPhone(val ean: String) : LoginNavigation()
}
