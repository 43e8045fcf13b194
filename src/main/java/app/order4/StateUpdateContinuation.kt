/*
 * Holds the suspension state of OrderReviewViewModel.savePaymentMethod: the resume label, the last
 * result and saved locals. When resumed, invokeSuspend records the result and calls
 * savePaymentMethod again with this object, so it continues from the stored label.
 */
package app.order4

import app.payment4.PaymentSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of OrderReviewViewModel.savePaymentMethod
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")
class StateUpdateContinuation(
    private val viewModel: OrderReviewViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var label: Int = 0
    var result: Any? = null
    var savedOrderId: Long = 0
    var savedViewModel: OrderReviewViewModel? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORs in the sign bit and keeps the lower bits, so label 2 becomes 0x80000002.
        label = label or 0x80000000.toInt()
        // Re-enters the suspend function with this continuation so it resumes at the saved label
        return (OrderReviewViewModel::savePaymentMethod as (OrderReviewViewModel, Long, PaymentSource?, Continuation<Any?>) -> Any?)(
            viewModel,
            0L,
            null,
            this
        )
    }
}
