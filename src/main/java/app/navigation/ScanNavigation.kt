/*
 * Scanner navigation: open a product by ean, return home, or go back.
 */
package app.navigation

import app.base.BaseModel

sealed class ScanNavigation : BaseModel() {
    class ScanNavigationProduct(val ean: String) : ScanNavigation()
    object ScanNavigationHome : ScanNavigation()
    object ScanNavigationBack : ScanNavigation()
}
