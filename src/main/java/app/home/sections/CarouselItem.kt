/*
 * Renders PromoSlider as one lazy-list row, with a 4 dp spacer above it and another below it. The
 * spacing, cards, cart state and both callbacks are passed through as they are.
 */
package app.home.sections

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics3.AnalyticsScreenEvent
import app.actions.UiAction
import app.promo2.Effect
import app.promo2.PromoSlider
import app.promo2.Action as SliderAction
import slider.SliderBannerItem

class CarouselItem(
    private val spacing: Float,
    private val cards: List<SliderBannerItem>,
    private val cartState: UiAction,
    private val onSelect: (SliderAction) -> Unit,
    private val onDetail: (Effect) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        // The analytics screen is always the shared category screen instance, so callers cannot
        // pick a different screen for this slider.
        PromoSlider(spacing, cards, cartState, onSelect, onDetail, AnalyticsScreenEvent.CategoryEvent.instance)
        Spacer(Modifier.height(4.dp))
    }
}
