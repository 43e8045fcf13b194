package checkout2

import app.core.update
import openinghours.OpeningState

internal suspend fun TaxStatusFlowJob(viewModel: CheckoutViewModel) = viewModel.getSyneTorOpenInfoInteractor
    .createStateFlow().collect {
        viewModel.uiState.update { uiState -> uiState.copy(
            showSyneTorClosedMessage = !(it is OpeningState.Open || it is OpeningState.Custom),
            lastAsBoolean = (it as? OpeningState.Failure)
        ) }
    }
