/*
 * Composable lambda object that draws CouponsExpandToggle, using visible as its expanded state and
 * forwarding toggle events to onEvent.
 */
package app.basket7

import androidx.compose.runtime.Composable
import app.home.CouponEvent

class BasketPanelContent(
    val changedBits: Int,
    val onEvent: (CouponEvent) -> Unit,
    val visible: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CouponsExpandToggle(
            isExpanded = visible,
            onEvent = onEvent
        )
    }
}
