/*
 * Copies the SaveChoiceToggle's checked flag into saveTipChecked; any other TipSource makes the
 * cast throw ClassCastException.
 */
package app.order4

import app.model.TipSource

class SourceStateUpdate(private val source: TipSource) :
    (FeedbackBottomSheetState) -> FeedbackBottomSheetState {
    override fun invoke(state: FeedbackBottomSheetState) = state.copy(
        saveTipChecked = (source as TipSource.SaveChoiceToggle).checked,
    )
}
