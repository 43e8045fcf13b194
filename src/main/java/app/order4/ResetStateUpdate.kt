/*
 * Returns a copy of the bottom sheet state with showDetailsFlipperState set to true, keeping all
 * other fields.
 */
package app.order4

object ResetStateUpdate : (FeedbackBottomSheetState) -> FeedbackBottomSheetState {
    override fun invoke(state: FeedbackBottomSheetState) =
        state.copy(
            showDetailsFlipperState = true,
        )
}
