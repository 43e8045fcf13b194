/*
 * Attaches a state looked up by EAN to each product of a category and drops products that have
 * none; a null category yields null.
 */
package app.basket.usecase

import app.category2.CategoryDisplayableItem
import app.processing2.ProductDisplayableItem
import app.processing2.ProductState

class InventoryItemsTransformer :
    Function2<CategoryDisplayableItem?, Function1<String, ProductState?>, CategoryDisplayableItem?> {
    override operator fun invoke(
        collection: CategoryDisplayableItem?,
        transformer: Function1<String, ProductState?>,
    ): CategoryDisplayableItem? {
        return collection?.copy(
            products = collection.products.mapNotNull { displayable ->
                val state = transformer.invoke(displayable.ean)
                // For example, three products where one EAN maps to null leave two products in the
                // copy.
                if (state == null) null else displayable.withProductState(state)
            },
        )
    }

    companion object {
        @JvmField
        val Instance: InventoryItemsTransformer = InventoryItemsTransformer()
    }
}
