package addresses2

import addresses.AddressesRepository

/**
 * Holds the addresses repository for looking up one address by its id.
 */
class GetAddressByIdInteractor(
    val repository: AddressesRepository
)
