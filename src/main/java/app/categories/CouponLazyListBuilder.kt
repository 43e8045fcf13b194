/*
 * Fills a LazyList with the home screen's content in a fixed order, as a function object passed
 * where a LazyListScope builder is expected. Each call adds, top to bottom, an action header, a
 * sticky header fed by the ticks flow, a circle row, a promo section, the state's sections, the
 * coupon view, a spacer, a four-column category grid and a footer. All items read the same
 * HomeState and forward user input through the callbacks held as fields.
 */
package app.categories

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.checkout2.DialogEvent
import app.checkout2.HomeState
import app.ui.grid.gridItems
import kotlin.Lazy

class CouponLazyListBuilder(
    private val state: HomeState,
    private val onAction: (BaseModel) -> Unit,
    private val onCouponSelected: (DialogEvent) -> Unit,
    private val ticks: kotlinx.coroutines.flow.Flow<Long>,
    private val model: Lazy<app.storyteller.ui.StorytellerListView2>,
    private val onStatus: (app.promo2.Action) -> Unit,
    private val onEvent: (app.promo2.Effect) -> Unit,
    private val uiState: MutableState<Dp>,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // step header
            item {
                HeaderViewWithAction(onAction)
            }
            // Sticky, so this header stays pinned at the top while the later items scroll under
            // it.
            stickyHeader {
                HomeStickyHeader(state, ticks, onAction)
            }
            item {
                // CircleRowItem returns a function, which is applied at once to this item's scope.
                CircleRowItem(state, model)(this)
            }
            item {
                PromoSection(state, onStatus, onEvent, uiState)
            }
            homeSections(state.sections, onAction, state.sectionConfig, onCouponSelected)
            // coupons
            item {
                CouponView(state, onCouponSelected, onAction)
            }
            item { SectionSpacer() }
            // categories, four per row
            gridItems(state.categories, 4, Modifier.padding(start = 8.dp, end = 8.dp)) { category ->
                CategoryTile(category, state, onCouponSelected, onAction)
            }
            item {
                HomeFooter(onAction)
            }
        }
    }
}
