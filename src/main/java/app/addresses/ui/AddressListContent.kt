package app.addresses.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.basket3.PromoProductsState
import app.basket3.PromoState
import app.base.BaseModel
import app.cart.ui.RowItems

/**
 * Supplies the lazy-list body for the product list, laying state.products out three to a row
 * through RowItems.
 */
class AddressListContent(
    private val state: PromoProductsState,
    private val onSelect: (PromoState) -> Unit,
    private val onEdit: (BaseModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val addressProductModifier = androidx.compose.foundation.layout.g_2.h(
            androidx.compose.ui.e_2.a_2.b,
            0,
            0F,
            2,
        )
        // One item renderer is built per invoke and reused for every cell, so selection and edit
        // callbacks stay the ones passed in.
        val gridItemContent = ProductGridItemContent(state, onSelect, onEdit)
        RowItems.rowItems(
            scope,
            state.products,
            3,
            addressProductModifier,
            z0.a_2(-372013998, gridItemContent, true),
        )
    }
}
