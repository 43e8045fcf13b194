/*
 * Puts the order courier's first name into the feedback sheet state; a missing courier or name
 * becomes an empty string.
 */
package app.order4

internal class ApplyNoteLambda(
    private val order: order.Order,
) : (FeedbackBottomSheetState) -> FeedbackBottomSheetState {
    override fun invoke(state: FeedbackBottomSheetState): FeedbackBottomSheetState {
        val courierName = order.courier?.firstname.orEmpty()
        return state.copy(courierName = courierName)
    }
}
