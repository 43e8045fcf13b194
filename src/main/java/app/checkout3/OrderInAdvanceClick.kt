/*
 * On click, sends the callback a ShowBottomSheet event asking for the order-in-advance sheet.
 */
package app.checkout3

import checkout.CheckoutEvent

internal class OrderInAdvanceClick(private val onResult: (checkout.CheckoutEvent) -> Unit) : Function0<Unit> {
    override fun invoke() = this.onResult.invoke(CheckoutEvent.ShowBottomSheet(checkout.BottomSheetContent.ORDER_IN_ADVANCE))
}
