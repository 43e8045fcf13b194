/*
 * When invoked, it renders SuggestedProductsSection for the stored basket state inside a Column.
 * It hands over the event callback unchanged and passes onNavigation as the section's onNavigate
 * parameter.
 */
package app.basket7

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.base.BaseModel
import app.home.BasketState
import app.home.CouponEvent

// 列表项：水平居中显示 SuggestedProductsSection
class PicodiItemContent(
    private val state: BasketState,
    private val onEvent: (CouponEvent) -> Unit,
    private val onNavigation: (BaseModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            SuggestedProductsSection(
                basketState = state,
                onEvent = onEvent,
                onNavigate = onNavigation
            )
        }
    }
}
