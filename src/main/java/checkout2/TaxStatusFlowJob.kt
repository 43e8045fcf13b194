/*
 * Stores each opening-state emission in uiState and derives the isSyneTorOpen flag from it.
 */
package checkout2

import app.core.update
import openinghours.OpeningState

internal suspend fun TaxStatusFlowJob(viewModel: CheckoutViewModel) = viewModel.getSyneTorOpenInfoInteractor
    .createStateFlow().collect {
        viewModel.uiState.update { uiState -> uiState.copy(
            isSyneTorOpen = (it is OpeningState.Open || it is OpeningState.Custom),
            syneTorAvailability = it
        ) }
    }
