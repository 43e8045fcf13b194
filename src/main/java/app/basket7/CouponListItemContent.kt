/*
 * Composable body that shows the picodi banner below a 10 dp spacer when the basket has picodi
 * data, and turns a banner click into OnAddMoreProductsClicked.
 */
package app.basket7

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.BasketState
import app.home.CouponEvent

class CouponListItemContent(
    private val state: BasketState,
    private val events: (CouponEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // When basket or picodi is null it returns before the spacer, so nothing at all is drawn.
        val picodi = state.basket?.picodi ?: return
        Spacer(modifier = Modifier.height(10.dp))

        // Keyed on events, so the same click lambda is reused across recompositions until events
        // changes.
        val onPicodiClick = remember(events) { { events(CouponEvent.OnAddMoreProductsClicked) } }

        BasketBanners.showPicodiBanner(picodi, state.picodiSelectedOption, onPicodiClick)
    }
}
