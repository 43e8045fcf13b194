/*
 * Reads the saved tip selection once, then copies every tips list the repository emits into the UI
 * state together with that saved value; load suspends until the tips flow completes.
 */
package checkout2

import kotlinx.coroutines.flow.first

class PriceLoader(
    private val viewModel: CheckoutViewModel,
) {
    suspend fun load() {
        val percent = viewModel
            .tipsInteractors
            .getSavedTipSelectionInteractor()
            .first()

        viewModel
            .tipsInteractors
            .getTipsInteractor
            .tipsRepository
            .tips()
            .collect { tips ->
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    tips = tips,
                    savedTipValue = percent,
                )
            }
    }
}
