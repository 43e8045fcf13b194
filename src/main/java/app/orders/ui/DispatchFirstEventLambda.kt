/*
 * Zero-argument function object whose invocation sends FeedbackAction.CloseRateDialog through
 * onEvent.
 */
package app.orders.ui

import app.order4.FeedbackAction
import app.order4.OrderEvent

class DispatchFirstEventLambda(private val onEvent: (OrderEvent) -> Unit) : () -> Unit {
    override operator fun invoke() = onEvent(FeedbackAction.CloseRateDialog)
}
