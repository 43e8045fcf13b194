/*
 * Holds an AddressesRepository as a public property and declares nothing else.
 */
package addresses2

import addresses.AddressesRepository

class AddressesCache(
    val addressesRepository: AddressesRepository
) {
}
