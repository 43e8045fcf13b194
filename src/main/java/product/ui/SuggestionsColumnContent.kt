/*
 * Fills a lazy column from one ProductState snapshot. A loading state adds only the HeaderSlot
 * item. Error text or a missing product adds nothing. Otherwise it adds a main item and, when the
 * state is not expanded, up to two further sections for recommended and suggested products, each
 * only if its list is non-empty. Every section is a composable lambda built from the same state
 * and both callbacks.
 */
package product.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.product.ProductEvent
import app.product.ProductState
import app.base.BaseModel

class SuggestionsColumnContent (
    private val state: ProductState,
    private val onActionClick: (ProductEvent) -> Unit,
    private val onEvent: (BaseModel) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn){
            state.run {
                // Branch order matters: isLoading wins even when exceptionText is set or product
                // is null.
                when {
                    isLoading ->
                        item(content = ProductComposables.HeaderSlot)
                    // Either condition alone leaves the column empty. For example, a present
                    // product with non-null exceptionText adds no items.
                    exceptionText != null || product == null ->
                        Unit
                    else -> {
                        // Each section passes its own fixed key to composableLambdaInstance, and
                        // the three keys here are all different.
                        item(
                            content = composableLambdaInstance(
                                key = 1424964935,
                                tracked = true,
                                block = StoryPageRef(state,onActionClick,onEvent)
                            ) as @Composable LazyItemScope.() -> Unit
                        )
                        // An expanded state shows only the main item. For example, expanded with
                        // both lists non-empty still yields exactly one item.
                        if (!isExpanded) {
                            if (recommendedProducts.isNotEmpty()) {
                                item(
                                    content = composableLambdaInstance(
                                        key = 640785297,
                                        tracked = true,
                                        block = ComponentId(state,onActionClick,onEvent)
                                    ) as @Composable LazyItemScope.() -> Unit
                                )
                            }
                            if (suggestedProducts.isNotEmpty()) {
                                item(
                                    content = composableLambdaInstance(
                                        key = -1788618246,
                                        tracked = true,
                                        block = FragmentHost(state,onActionClick,onEvent)
                                    ) as @Composable LazyItemScope.() -> Unit
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
