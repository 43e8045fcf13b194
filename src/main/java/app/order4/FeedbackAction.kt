/*
 * Defines the closed set of feedback sheet actions as subtypes of OrderEvent, so they are typed as
 * order events. Most carry the user's input: star rates as plain Ints, a complaint, comment text,
 * or a photo url.
 */
package app.order4

import app.payment4.PaymentSource

sealed class FeedbackAction : OrderEvent() {
    data object ShowBottomSheet : FeedbackAction()
    data object HideBottomSheet : FeedbackAction()
    data class RateCourier(val rate: Int) : FeedbackAction()
    data class RateProducts(val rate: Int) : FeedbackAction()
    data class RateDeliveryTime(val rate: Int) : FeedbackAction()
    data class SelectNegativeFeedback(val feedback: String) : FeedbackAction()
    data class OnCommentChanged(val text: String) : FeedbackAction()
    data class RemovePhoto(val url: String) : FeedbackAction()
    object CloseSheet : FeedbackAction()
    data object CloseRateDialog : FeedbackAction()
    data object RateFlowToFalse : FeedbackAction()
    /**
     * The payment method defaults to null, so feedback can be sent without one.
     */
    data class SendFeedback(val paymentMethod: PaymentSource? = null) : FeedbackAction()
}
