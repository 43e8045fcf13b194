/*
 * A callback that sends Refresh and then opens the change-invoice bottom sheet through onAction,
 * in that order.
 */
package app.checkout3

import checkout.BottomSheetContent
import checkout.CheckoutEvent

private class ShowInvoiceActionsLambda(private val onAction: (CheckoutEvent) -> Unit) :
    () -> Unit {
    override fun invoke() {

        onAction(CheckoutEvent.Refresh)

        onAction(CheckoutEvent.ShowBottomSheet(BottomSheetContent.CHANGE_INVOICE))
    }
}
