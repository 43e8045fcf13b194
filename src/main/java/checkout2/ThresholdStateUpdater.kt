package checkout2

import kotlinx.coroutines.CoroutineScope
import tx.h_2

class ThresholdStateUpdater(
    private val viewModel: CheckoutViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        h_2.k(viewModel.tipsInteractors.tipValues.source.observeTipValue())
            .let {
                // Tips count as enabled whenever a tip value exists, including zero; only a null
                // value disables them.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    tipsPracticallyEnabled = it != null
                )
            }
    }
}
