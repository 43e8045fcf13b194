/*
 * Combines the store flow with remote-config menu options, filters the options by store, and
 * writes each result into the screen state's additionalMenuOptions.
 */
package app.checkout2

import app.core.update
import app.synetor.menu.ExcludedStoresSelector
import app.synetor.menu.FilterOptionsByStore
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal class PromoBarLoadCollector(private val viewModel: HomeViewModel) {

    
    suspend fun load() {
        // A store emission passes only when its ExcludedStoresSelector key differs by equals from
        // the previous one, and combine emits once both flows have a value and again on each
        // change of either.
        viewModel.getAdditionalMenuOptionsInteractor.syneTorRepository.getSyneTorFlow()
            .distinctUntilChangedBy { ExcludedStoresSelector(it) }
            .combine(
                flow = viewModel.getAdditionalMenuOptionsInteractor.remoteConfigRepository.menuOptions(),
                transform = { store, options -> FilterOptionsByStore(store, options) }
            ).collectLatest { result ->
                viewModel.screenState.update { it.copy(additionalMenuOptions = result) }
            }
    }
}
