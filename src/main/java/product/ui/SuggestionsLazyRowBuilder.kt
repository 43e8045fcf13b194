/*
 * Populates a lazy row with one card per ProductDisplayableItem. It declares items.size entries
 * without explicit keys. The content of each entry is SuggestionCardContent, which reads
 * items[index] from the same list, so the count and the indexing agree. The controller and both
 * callbacks are passed unchanged to every card.
 */
package product.ui

import app.processing2.ProductDisplayableItem
import app.actions.UiAction
import app.product.ProductEvent
import app.base.BaseModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

class SuggestionsLazyRowBuilder (
    private val items: List<ProductDisplayableItem>,
    private val controller: UiAction,
    private val onAction: (ProductEvent) -> Unit,
    private val onEvent: (BaseModel) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyRow: LazyListScope) {
        with(lazyRow) {
            // An empty list declares zero entries, so no card content is composed.
            val size: Int = items.size
            items(
                count = size,
                key = null,
                contentType = IndexedItemMapper(items, NullItemKeyProvider),
                itemContent = composableLambdaInstance(
                    key = -632812321,
                    tracked = true,
                    block = SuggestionCardContent(items,
                        controller,
                        onAction,
                        onEvent)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }
}
