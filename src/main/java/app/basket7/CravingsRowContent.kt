/*
 * Fills a lazy list with one entry per basket item, using ItemKeySelector for the content type and
 * IndexedItemContent to draw each index. It then appends one trailing item built from the stored
 * key.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyListScope
import app.home.BasketState

class CravingsRowContent(
    private val key: Long,
    private val state: BasketState
) : LazyListScope.() -> Unit {

    override fun invoke(scope: LazyListScope) {
        val items = state.items
        scope.items(
            count = items.size,
            key = null,
            contentType = ItemKeySelector(items),
            itemContent = { index ->
                IndexedItemContent(items, state).invoke(index)
            }
        )
        // This item is added after the basket items, so it always comes last in the list.
        scope.item {
            CravingsRowTrailingItem(key).invoke(this)
        }
    }
}
