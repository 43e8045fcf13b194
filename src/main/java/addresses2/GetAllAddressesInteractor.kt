package addresses2

import addresses.AddressesRepository

/**
 * Holds the addresses repository whose address list the checkout offers.
 */
class GetAllAddressesInteractor(
    val source: AddressesRepository
)
