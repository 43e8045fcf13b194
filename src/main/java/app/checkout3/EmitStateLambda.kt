/*
 * Sends a TryCreateOrder event that uses the selected slot and skips the courier availability
 * check.
 */
package app.checkout3

import checkout.CheckoutEvent

internal class EmitStateLambda(
    private val callback: (CheckoutEvent) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        val event = CheckoutEvent.TryCreateOrder(
            checkCourierAvailability = false,
            withSelectedSlot = true,
        )

        callback(event)
    }
}
