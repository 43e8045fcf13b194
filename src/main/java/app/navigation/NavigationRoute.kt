/*
 * Top-level routes as a sealed hierarchy, so a when over NavigationRoute can be exhaustive without
 * an else branch.
 */
package app.navigation

import app.base.BaseModel

sealed class NavigationRoute : BaseModel() {
    object NavigateToHome : NavigationRoute()
    data class NavigateToProduct(val ean: String) : NavigationRoute()
    object NavigateToCart : NavigationRoute()
    object NavigateToSearch : NavigationRoute()
    object NavigateToProfile : NavigationRoute()
    object NavigateToWishlist : NavigationRoute()
    data class NavigateToCheckout(val cydeRaActivated: Boolean) : NavigationRoute()
    object NavigateToOrders : NavigationRoute()
    data class ToOrder(val orderId: Long) : NavigationRoute()
    object NavigateToHelp : NavigationRoute()
    /**
     * Unlike the data-class routes, this plain class compares by identity, so two links with equal
     * fields are not equal.
     */
    class NavigateToWebLink(val link: String, val title: String) : NavigationRoute()
}
