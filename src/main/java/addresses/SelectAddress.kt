package addresses

import delivery.Address

internal class SelectAddress(private val viewModel: AddressesListViewModel, private val address: Address) {
    /**
     * Clears isProgress only after syncBasket returns.
     */
    suspend operator fun invoke() {
        viewModel.setCurrentAddressInteractor.syncBasket(address.id)
        viewModel.state.value = viewModel.state.value.copy(
            isProgress = false,
        )
    }
}
