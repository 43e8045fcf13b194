/*
 * Renders a promo slider for a lazy-list item from the stored HomeState, passing its slider items,
 * age-verification state, both click handlers and the dashboard view event as its analytics
 * screen.
 */
package app.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.analytics3.AnalyticsScreenEvent
import app.checkout2.HomeState
import app.promo2.Action
import app.promo2.Effect
import app.promo2.PromoSlider
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

class CategoryItemLambda(
    val category: HomeState,
    val onItemClick: (Action) -> Unit,
    val onActionClick: (Effect) -> Unit,
    val configState: State<Dp>
) {
    @Composable
    operator fun invoke(items: LazyItemScope) {
        // configState.value.value unwraps the State to a Dp and then to its raw Float; reading the
        // State inside this composable makes the slider recompose whenever that Dp changes.
        PromoSlider(
            configState.value.value,
            category.sliderItems,
            category.ageVerificationState,
            onItemClick,
            onActionClick,
            AnalyticsScreenEvent.DashboardViewEvent.instance,
        )
    }
}
