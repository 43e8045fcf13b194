/*
 * Profile navigation: a singleton back event or a class carrying an ean.
 */
package app.navigation

import app.base.BaseModel

sealed class ProfileNavigation : BaseModel() {
    object ProfileNavigationBack : ProfileNavigation()

    class ProfileNavigationEan(val ean: String) : ProfileNavigation()
}
