/*
 * A reusable state transform that copies a feedback sheet state, replacing only the tip-permission
 * flag.
 */
package app.order4

/**
 * Returns state copy with canLeaveATip = value.
 */
class CanLeaveATipUpdater(private val canLeaveATip: Boolean) :
    Function1<FeedbackBottomSheetState, FeedbackBottomSheetState> {

    override fun invoke(state: FeedbackBottomSheetState): FeedbackBottomSheetState {
        return state.copy(canLeaveATip = canLeaveATip)
    }
}
