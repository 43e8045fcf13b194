/*
 * Keeps the screen state's address in step with the interactor's address flow, wrapped in
 * DefaultAddressFlow.
 */
package app.checkout2

import addresses2.DefaultAddressFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveUserJob(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This write is not switched to the main dispatcher, so it runs in the caller's context.
        DefaultAddressFlow(viewModel.currentAddressInteractor.addressFlow())
            .collectLatest { currentCustomer ->
                viewModel.screenState.value = viewModel.screenState.value.copy(address = currentCustomer)
            }
    }
}
