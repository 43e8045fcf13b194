/*
 * Callback object that wraps each received Exception in a HandleException event and passes it to
 * onEvent.
 */
package app.checkout3

import checkout.CheckoutEvent

/**
 * exception Handler
 * */
class ErrorHandler(val onEvent: (CheckoutEvent) -> Unit) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        onEvent(CheckoutEvent.HandleException(exception))
    }
}
