/*
 * Copies each opening-info state from the interactor's flow into the view model's screen state,
 * replacing only its openingState field.
 */
package app.checkout2

import kotlinx.coroutines.flow.collectLatest

class BannerLoadCollector(private val viewModel: HomeViewModel) {

    
    suspend fun load() {
        viewModel.syneTorOpenInfoInteractor.openInfoStateFlow().collectLatest { result ->
            viewModel.screenState.value = viewModel.screenState.value.copy(openingState = result)
        }
    }
}
