package app.order4

import tip.TipSource

class SourceStateUpdate(private val source: TipSource) :
    (FeedbackBottomSheetState) -> FeedbackBottomSheetState {
    override fun invoke(state: FeedbackBottomSheetState) = state.copy(
        operationInProgressActive = (source as TipSource.TipSourceData).saveTipChecked,
    )
}
