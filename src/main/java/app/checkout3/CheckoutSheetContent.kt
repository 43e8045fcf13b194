/*
 * Holds the checkout state, the event and update callbacks, three flows, and the coupon and note
 * text callbacks. On composition it forwards all of them, with the scaffold padding, to
 * checkoutLayout.
 */
package app.checkout3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.base.BaseModel
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import tips.TipSource

class CheckoutSheetContent(
    val state: CheckoutScreenState,
    val onEvent: (CheckoutEvent) -> Unit,
    val onUpdate: (TipSource) -> Unit,
    val onSelect: (BaseModel) -> Unit,
    val dataFlow: kotlinx.coroutines.flow.Flow<Any>,
    val errorFlow: kotlinx.coroutines.flow.Flow<Any>,
    val loadingFlow: kotlinx.coroutines.flow.Flow<Any>,
    val onCouponChanged: (String) -> Unit,
    val onNoteChanged: (String) -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Arguments are positional, so their order must match checkoutLayout's parameters, with
        // paddingValues second, between state and onEvent.
        checkoutLayout(
            state,
            paddingValues,
            onEvent,
            onUpdate,
            onSelect,
            dataFlow,
            errorFlow,
            loadingFlow,
            onCouponChanged,
            onNoteChanged
        )
    }
}
