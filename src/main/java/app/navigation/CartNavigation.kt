/*
 * Sealed set of cart navigation targets: the product target carries an ean, and the other two are
 * singletons.
 */
package app.navigation

import app.base.BaseModel

sealed class CartNavigation : BaseModel() {
    class CartNavigationProduct(val ean: String) : CartNavigation()

    object CartNavigationCheckout : CartNavigation()

    object CartNavigationHome : CartNavigation()
}
