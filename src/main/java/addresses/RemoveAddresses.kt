/*
 * Removes a list of addresses by id from the repository and shows progress meanwhile. The flag is
 * set on state first, then one async child is started per address so removals run concurrently.
 * The children are awaited before the flag is cleared. An empty list just sets and clears the
 * flag.
 */
package addresses

import delivery.address.Address2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.job

internal class RemoveAddresses(
    private val addresses: List<Address2>,
    private val viewModel: AddressesListViewModel,
) {
    class RemoveAddress(private val viewModel: AddressesListViewModel, private val address: Address2) {
        suspend operator fun invoke() {
            viewModel.removeAddressInteractor.addressesRepository.remove(addressId = address.id)
        }
    }
    
    
    suspend operator fun CoroutineScope.invoke() {
        viewModel.state.value = viewModel.state.value.copy(isProgress = true)
        for (address in addresses) {
            async {
                RemoveAddress(viewModel, address).invoke()
            }
        }
        // Joins every child of the calling scope's job, which includes the async removals started
        // above.
        coroutineContext.job.children.forEach { it.join() }
        viewModel.state.value = viewModel.state.value.copy(isProgress = false)
    }
}
