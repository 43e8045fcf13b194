/*
 * Callable action that sends NavigateToWishlist through onEvent when confirmed is true, and
 * NavigateToProfile otherwise.
 */
package app.basket7

import app.base.BaseModel
import app.navigation.NavigationRoute

internal class AgeConfirmAction(
    private val onEvent: (BaseModel?) -> Unit,
    private val confirmed: Boolean
) : () -> Unit {
    override fun invoke() {
        val event: BaseModel =
            if (confirmed) NavigationRoute.NavigateToWishlist else NavigationRoute.NavigateToProfile
        onEvent(event)
    }
}
