/*
 * Emits a new object on the view model's save failure channel, then updates UI state so the bottom
 * sheet shows the cancelled step.
 */
package app.home

import app.core.update

class EmitEventLambda(private val viewModel: BasketViewModel) {
    suspend operator fun invoke() {
        viewModel.saveFailureChannel.emit(Any())
        update(viewModel.uiState, ClearErrorLambda)
    }

    object ClearErrorLambda : (BasketState) -> BasketState {
        override fun invoke(state: BasketState): BasketState =
            state.copy(
                bottomSheetContent = VerificationStep.CancelledStep,
            )
    }
}
