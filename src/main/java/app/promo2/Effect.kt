/*
 * Navigation results passed to onNavigate; OpenProduct may carry a null ean.
 */
package app.promo2

sealed class Effect {
    class ShowProduct(val ean: String): Effect()
    class OpenProduct(val ean: String?): Effect()
    class Dismiss: Effect()
}
