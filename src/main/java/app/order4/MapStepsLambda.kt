/*
 * Copies the order's three feedback rates into the feedback sheet state, using 0 when feedback is
 * missing, and marks feedback as sent.
 */
package app.order4

internal class MapStepsLambda(
    private val order: order.Order,
) : (FeedbackBottomSheetState) -> FeedbackBottomSheetState {
    override fun invoke(params: FeedbackBottomSheetState): FeedbackBottomSheetState {
        val feedback = order.feedback
        // Any feedback object counts as submitted, even one whose rates are all zero.
        val isSubmitted = feedback != null
        return params.copy(
            courierRate = feedback?.courierRate ?: 0,
            productTimeRate = feedback?.productTimeRate ?: 0,
            productRate = feedback?.productRate ?: 0,
            isFeedbackSend = isSubmitted,
        )
    }
}
