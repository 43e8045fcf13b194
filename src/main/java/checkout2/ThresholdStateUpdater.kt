/*
 * Sets saveTipChecked once from the first saved tip selection: true when one exists, false when it
 * is null.
 */
package checkout2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ThresholdStateUpdater(
    private val viewModel: CheckoutViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // first() waits for a single emission and then stops collecting.
        viewModel.tipsInteractors.getSavedTipSelectionInteractor().first()
            .let {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    saveTipChecked = it != null
                )
            }
    }
}
