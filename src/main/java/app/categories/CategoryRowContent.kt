/*
 * Function object that, when invoked on a LazyListScope, adds one ProductItem for each product in
 * its list. Each item gets three callbacks built from its product, the shared age-verification
 * state and the stored handlers: BestsellersClickAction for taps, ItemSelectionAction for add, and
 * ProductDetailDispatch for long press. Only that last one also receives onAction.
 */
package app.categories

import androidx.compose.foundation.lazy.LazyListScope
import app.actions.UiAction
import app.base.BaseModel
import app.checkout2.DialogEvent
import app.processing2.ProductDisplayableItem
import app.product.ui.ProductItem

internal class CategoryRowContent(
    private val categories: List<ProductDisplayableItem>,
    private val ageVerificationState: UiAction,
    private val onClick: (DialogEvent) -> Unit,
    private val onAction: (BaseModel) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // A null key means items are identified by position, so reordering the list reuses item
        // state by index.
        scope.items(
            count = categories.size,
            key = null,
            contentType = ListItemMapper(categories, NullItemMapper),
            itemContent = { index ->
                val product = categories[index]
                ProductItem(
                    item = product,
                    onAction = BestsellersClickAction(
                        product,
                        ageVerificationState,
                        onClick,
                    ),
                    addClick = ItemSelectionAction(onClick, product),
                    longClick = ProductDetailDispatch(
                        product,
                        ageVerificationState,
                        onClick,
                        onAction,
                    ),
                    ageVerificationState = ageVerificationState,
                )
            },
        )
    }
}
