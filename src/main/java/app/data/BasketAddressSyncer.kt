/*
 * Refreshes the basket for an address, then selects that address.
 */
package app.data

import addresses.AddressesRepository
import basket.BasketRepository

class BasketAddressSyncer(
    private val basketRepository: BasketRepository,
    private val addressesRepository: AddressesRepository
) {
    suspend fun syncBasket(addressId: Long) {
        // Each call suspends in turn, so the refresh returns before the selection starts.
        basketRepository.refreshBasket(addressId)
        addressesRepository.selectAddress(addressId)
    }
}
