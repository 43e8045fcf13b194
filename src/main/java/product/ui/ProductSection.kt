/*
 * Shows a titled product list with product, bookmark and load-more callbacks by forwarding
 * everything to SectionHeaderWithList.
 */
package product.ui

import androidx.compose.runtime.Composable
import app.actions.UiAction
import app.base.BaseModel
import app.processing2.ProductDisplayableItem
import app.product.ProductEvent

@Composable
fun ProductSection(
    title: Int,
    products: List<ProductDisplayableItem>,
    model: UiAction,
    onProductClick: (ProductEvent) -> Unit,
    onBookmarkClick: (BaseModel) -> Unit,
    onLoadMoreProducts: () -> Unit
) {
    // onLoadMoreProducts is passed in as that list's onClick handler.
    SectionHeaderWithList(
        title = title,
        products = products,
        model = model,
        onProductClick = onProductClick,
        onBookmarkClick = onBookmarkClick,
        onClick = onLoadMoreProducts
    )
}
