package addresses

import delivery.address.Address2
import delivery.address.Addresses
import kotlinx.coroutines.flow.Flow

/**
 * The user's delivery addresses: the server copy and the cached list with its current address.
 */
interface AddressesRepository {
    suspend fun createAddress(address: Address2)
    suspend fun updateAddress(address: Address2)
    /** Makes the address with this id the current one. */
    suspend fun selectAddress(addressId: Long)
    suspend fun remove(addressId: Long)
    fun selectedAddressFlow(): Flow<Address2?>
    fun getAddressFlow(addressId: Long): Flow<Address2?>
    fun addressListFlow(): Flow<Addresses?>
    /** Fetches the addresses from the server and stores them. */
    suspend fun sync()
    fun clear()
}
