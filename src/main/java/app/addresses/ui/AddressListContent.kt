/*
 * Acts as content for a lazy list: when invoked with a LazyListScope, it hands the state's
 * products to RowItems.rowItems with a count of 3 and a zero horizontal padding modifier. Each
 * cell is drawn by one ProductGridItemContent that carries the state and the select and edit
 * callbacks.
 */
package app.addresses.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.basket3.PromoProductsState
import app.basket3.PromoState
import app.base.BaseModel
import app.cart.ui.RowItems
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.processing2.ProductDisplayableItem

internal class AddressListContent(
    private val state: PromoProductsState,
    private val onSelect: (PromoState) -> Unit,
    private val onEdit: (BaseModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val addressProductModifier = Modifier.padding(horizontal = 0.dp)
        val gridItemContent = ProductGridItemContent(state, onSelect, onEdit)
        with(RowItems) {
            // Every entry in products must be a ProductDisplayableItem, because the cast throws
            // for any other type.
            scope.rowItems(state.products, 3, addressProductModifier) { gridItemContent(this, it as ProductDisplayableItem) }
        }
    }
}
