/*
 * Wraps onRemove as a no-argument function that passes it a product navigation model carrying the
 * item's EAN.
 */
package app.calnefen

import app.base.BaseModel
import app.navigation.ScanNavigation
import app.processing2.ProductDisplayableItem

data class ItemRemoveAction(
    val onRemove: (BaseModel) -> Unit,
    val item: ProductDisplayableItem
): () -> Unit
{
    override fun invoke()
    {
        onRemove(ScanNavigation.ScanNavigationProduct(item.ean))
    }
}
