/*
 * Maps an optional id to navigation: a non-null id opens ToOrder with that id, and null opens
 * NavigateToWishlist.
 */
package app.basket7

import app.base.BaseModel
import app.navigation.NavigationRoute

class OptionalIdLambda(private val onNavigate: (BaseModel) -> Unit) : (Long?) -> Unit {
    override fun invoke(id: Long?) {
        when {
            id != null -> onNavigate(NavigationRoute.ToOrder(id))
            else -> onNavigate(NavigationRoute.NavigateToWishlist)
        }
    }
}
