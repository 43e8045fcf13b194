/*
 * Immutable UI state for the address list screen, which the view model replaces through copy on
 * every change.
 */
package addresses

import delivery.address.Address2

data class AddressesListState(
    val currentAddress: Address2? = null,
    val addresses: List<Address2>? = null,
    val pinAddresses: List<Address2>? = null,
    val isProgress: Boolean = false,
    val addressesForEdit: List<Address2> = emptyList(),
    val isTrashAvailable: Boolean = true,
    val noAddresses: Boolean = false,
)
