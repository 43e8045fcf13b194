package addresses2

import addresses.AddressesRepository

/**
 * Holds only the repository it is given; no state or behaviour of its own yet.
 */
class AddressesSync(
    val addressesRepository: AddressesRepository
) {
}

/** The stored address with this id, as the repository's flow gives it (null when there is none). */
fun AddressesSync.getAddressById(id: Long) = addressesRepository.getAddressFlow(id)
