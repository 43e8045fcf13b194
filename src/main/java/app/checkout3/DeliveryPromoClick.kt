/*
 * On click, sends the callback a ShowBottomSheet event asking for the delivery promo conditions
 * sheet.
 */
package app.checkout3

import checkout.CheckoutEvent

internal class DeliveryPromoClick(private val onResult: (checkout.CheckoutEvent) -> Unit) : Function0<Unit> {
    override fun invoke() = this.onResult.invoke(CheckoutEvent.ShowBottomSheet(checkout.BottomSheetContent.DELIVERY_PROMO_CONDITIONS))
}
