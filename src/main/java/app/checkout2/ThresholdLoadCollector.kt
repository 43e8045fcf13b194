/*
 * Copies each basket total value emitted by the interactor into the screen state's
 * basketTotalValue through the update helper.
 */
package app.checkout2

import app.core.update
import kotlinx.coroutines.flow.collectLatest

class ThresholdLoadCollector(private val viewModel: HomeViewModel) {

    
    suspend fun load() {
        viewModel.basketTotalValueInteractor.observeTotalValue().collectLatest { result ->
            viewModel.screenState.update { it.copy(basketTotalValue = result) }
        }
    }
}
