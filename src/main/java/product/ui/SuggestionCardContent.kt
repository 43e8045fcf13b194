/*
 * Renders one suggested-product card as the per-index content of the lazy row built by
 * SuggestionsLazyRowBuilder. It fills the changed flags for the scope and index, and skips
 * composition when both are stable. Otherwise it composes ProductItem for items[index] with three
 * callbacks: add, review and navigate. Each callback is a new object bound to that product, the
 * shared controller and the outer callbacks.
 */
package product.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.processing2.ProductDisplayableItem
import app.actions.UiAction
import app.product.ProductEvent
import app.base.BaseModel
import app.productitem.ProductItem

class SuggestionCardContent (
    private val items: List<ProductDisplayableItem>,
    private val controller: UiAction,
    private val onAction: (ProductEvent) -> Unit,
    private val onEvent: (BaseModel) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The scope slot (mask 0xe) is computed only when the caller left it empty: 4 if
        // composer.changed reports a new scope, 2 if it is the same.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            // The index slot works the same way with 32 for a new index and 16 for the same one.
            // For example, stable scope and index add 2|16 to changed.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed and the composer allows skipping.
        if ((dirty and 0x2db) == 146 && composer.skipping) composer.skipToGroupEnd()
        else {
            // Indexing is valid only while count and items come from the same list, which
            // SuggestionsLazyRowBuilder guarantees by passing items.size.
            val product: ProductDisplayableItem = items[index]
            ProductItem(
                modifier = null,
                productItem = product,
                controller = controller,
                favorite = false,
                onAddProduct = SuggestedProductsClickAction(product, controller, onAction),
                onReviewProduct = SuggestedItemTapAction(product,
                    controller,
                    onAction),
                onNavigateToProduct = SuggestionsNavigationAction(product,
                    controller,
                    onAction,
                    onEvent),
                composer = composer,
                flags = 0,
                flags2 = 0x09
            )
        }
    }
}
