/*
 * Renders the delivery address section as a lazy list item, passing the address, the edit
 * permission and the title flow, and opens the change-address bottom sheet on edit.
 */
package app.checkout3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import checkout.BottomSheetContent
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import delivery.address.Address2

internal class CheckoutItemLambda(
    private val product: Address2,
    private val uiState: CheckoutScreenState,
    private val options: kotlinx.coroutines.flow.Flow<Any>,
    private val callback: (CheckoutEvent) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Remembered per callback, so recomposition reuses the same onEdit lambda unless the
        // callback changes.
        val function = remember(callback) {
            {
                callback(CheckoutEvent.ShowBottomSheet(BottomSheetContent.CHANGE_ADDRESS))
            }
        }

        deliveryAddressSection(
            state = product,
            enabled = uiState.isDataEditable,
            title = options,
            onEdit = function,
        )
    }
}
