package addresses

import delivery.Address

/**
 * Null lists mean no address data has arrived yet; noAddresses is true only for an empty loaded
 * list.
 */
data class AddressesListState(
    val currentAddress: Address? = null,
    val addresses: List<Address>? = null,
    val pinAddresses: List<Address>? = null,
    val isProgress: Boolean = false,
    val addressesForEdit: List<Address> = emptyList(),
    val isTrashAvailable: Boolean = true,
    val noAddresses: Boolean = false,
)
