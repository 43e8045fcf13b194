/*
 * Renders the delivery and invoice options of the checkout list as one lazy item. InvoiceItem
 * reads CheckoutScreenState and shows delivery instructions, then the leave-at-door section only
 * when the basket allows silent delivery, then invoice info and details when the state asks for
 * them. Every change goes back out through onEvent. InvoiceSelectedHandler turns the invoice
 * toggle into events and opens the invoice sheet when the stored invoice data is incomplete.
 */
package app.checkout3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import checkout.BottomSheetContent
import checkout.CheckoutEvent
import checkout.CheckoutScreenState

class InvoiceItem(
    @JvmField val state: CheckoutScreenState,
    @JvmField val onEvent: (CheckoutEvent) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val instructions = state.deliveryInstructions
            // The instructions handler is remembered and rebuilt only when onEvent changes.
            composer.startReplaceableGroup(69257918)
            val onEventChanged = composer.changed(onEvent)
            var onInstructionsChange = composer.rememberedValue()
            if (onEventChanged || onInstructionsChange === Composer.Empty) {
                onInstructionsChange = DeliveryInstructionsChangeHandler(onEvent)
                composer.updateRememberedValue(onInstructionsChange)
            }
            composer.endReplaceableGroup()
            val isDataEditable: Boolean = state.isDataEditable
            deliveryInstructions(instructions, isDataEditable, onInstructionsChange as (String) -> Unit, composer, 0)
            // This group encloses the optional silent-delivery block, so its remembered slot
            // exists only while the basket is non-null and allows silent delivery.
            composer.startReplaceableGroup(69258024)
            val basket = state.basket
            if (basket != null && basket.isSilentDeliveryAllowed) {
                composer.startReplaceableGroup(69258262)
                val onEventChanged1 = composer.changed(onEvent)
                var onSilentDeliveryChange = composer.rememberedValue()
                if (onEventChanged1 || onSilentDeliveryChange === Composer.Empty) {
                    onSilentDeliveryChange = SilentDeliveryChangeHandler(onEvent)
                    composer.updateRememberedValue(onSilentDeliveryChange)
                }
                composer.endReplaceableGroup()
                leaveAtDoorSection(state.silentDelivery, isDataEditable, onSilentDeliveryChange as (Boolean) -> Unit, composer, 0)
            }
            composer.endReplaceableGroup()
            if (state.showInvoiceOptionOnCheckout) {
                // This handler is created anew on every pass, not remembered.
                val onInvoiceSelected = InvoiceSelectedHandler(state, onEvent)
                invoiceInfo(state.invoiceDelivery, isDataEditable, onInvoiceSelected, composer, 0)
                invoiceDetails(state.invoiceDelivery, state.isDataEditable, state.correctInvoice, onEvent, composer, 0)
            }
        }
    }
}

class InvoiceSelectedHandler(
    @JvmField val state: CheckoutScreenState,
    @JvmField val onEvent: (CheckoutEvent) -> Unit,
) : (Boolean) -> Unit {
    /**
     * OnInvoiceSelected is always sent first, and only a true value goes on to the completeness
     * check. For example, a true toggle with an empty taxId sends OnInvoiceSelected(true) and then
     * ShowBottomSheet(CHANGE_INVOICE).
     */
    override fun invoke(ifInvoice: Boolean) {
        val onEvent = this.onEvent
        onEvent.invoke(CheckoutEvent.OnInvoiceSelected(ifInvoice))
        if (ifInvoice) {
            val address = state.correctInvoice
            // Asks for the invoice data while any required field is still empty
            if (address.companyName.length <= 0 ||
                address.taxId.length <= 0 ||
                address.street.length <= 0 ||
                address.postalCode.length <= 0 ||
                address.city.length <= 0
            ) {
                onEvent.invoke(CheckoutEvent.ShowBottomSheet(BottomSheetContent.CHANGE_INVOICE))
            }
        }
    }
}
