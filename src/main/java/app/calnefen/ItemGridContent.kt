/*
 * Renders one product cell whose add, subtract and card clicks become action objects built from
 * the captured state and callbacks, and asks for the next page when the last item appears.
 */
package app.calnefen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.base.BaseModel
import app.processing2.ProductDisplayableItem
import app.product.ui.ProductItem
import app.shopping.ItemsViewAction
import app.shopping.CalneFenState as ItemsViewState

data class ItemGridContent(
    val state: ItemsViewState,
    val onSelect: (ItemsViewAction) -> Unit,
    val onRemove: (BaseModel) -> Unit
)
{
    @Composable
    operator fun ColumnScope.invoke(item: ProductDisplayableItem, index: Int)
    {
        // Add sends ItemSelected and subtract sends ItemOpened; a card click passes a product
        // navigation model to onRemove.
        ProductItem(
            product = item,
            ageVerificationState = state.ageVerificationState,
            onAddClick = ItemSelectAction(
                onSelect = onSelect,
                item = item,
                state = state
            ),
            onSubtractClick = ItemTapAction(
                onSelect = onSelect,
                item = item
            ),
            onCardClick = ItemRemoveAction(
                onRemove = onRemove,
                item = item
            )
        )
        // Sends LoadNextPage from an effect when the last item is shown, not on each
        // recomposition of that cell.
        if (index == state.items.lastIndex && !state.isPending)
        {
            // Keyed on the item count: with 20 items, the cell at index 19 fires once, and after
            // the list grows to 40 the cell at index 39 fires again.
            LaunchedEffect(state.items.size) {
            onSelect(ItemsViewAction.LoadNextPage)
            }
        }
    }
}
