/*
 * Payment navigation: a singleton back event or a class carrying an ean.
 */
package app.navigation

import app.base.BaseModel

sealed class PaymentNavigation : BaseModel() {
    class PaymentNavigationEan(val ean: String) : PaymentNavigation()
    object PaymentNavigationBack : PaymentNavigation()
}
