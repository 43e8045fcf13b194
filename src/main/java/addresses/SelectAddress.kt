/*
 * Makes the address current by syncing the basket to its id, then clears the progress flag the
 * view model set.
 */
package addresses

import delivery.address.Address2

internal class SelectAddress(private val viewModel: AddressesListViewModel, private val address: Address2) {
    suspend operator fun invoke() {
        viewModel.setCurrentAddressInteractor.syncBasket(address.id)
        viewModel.state.value = viewModel.state.value.copy(
            isProgress = false,
        )
    }
}
