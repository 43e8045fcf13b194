/*
 * A closed set of badge kinds: five fixed singletons, plus Promo, which carries its own label.
 */
package app.cart.ui

sealed class ProductBadgeType {
    object Pack : ProductBadgeType()
    object New : ProductBadgeType()
    object Hit : ProductBadgeType()
    object Cold : ProductBadgeType()
    object ZeroWaste : ProductBadgeType()
    data class Promo(val promoText: String = "") : ProductBadgeType()
}
