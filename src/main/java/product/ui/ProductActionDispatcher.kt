package product.ui

import app.product.ProductEvent
import app.product.ProductState
import app.base.BaseModel

/**
 * Builds the product click action: clears all while expanded, otherwise dismisses the screen.
 */
internal fun ProductActionDispatcher(
    uiState: ProductState,
    onItemClick: (ProductEvent) -> Unit,
    onScreenEvent: (BaseModel) -> Unit
): () -> Unit {
    // The returned lambda reads the state captured when it was built, so it must be rebuilt when
    // isExpanded changes to pick the right branch.
    return {
        // While expanded a click clears everything and keeps the screen open; otherwise it
        // dismisses the screen.
        if (uiState.isExpanded) {
            onItemClick(ProductEvent.ClearAllEvent)
        } else {
            onScreenEvent(BaseModel.DefaultInstance)
        }
    }
}
