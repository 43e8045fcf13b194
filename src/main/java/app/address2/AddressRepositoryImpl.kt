/*
 * Keeps the user's addresses in step with the server through UserApi and caches the list,
 * encrypted, in a preferences DataStore. Each write calls the API, sends ErrorSetException and
 * UnknownHostException to the error queue, drops any other ApiException silently, and then starts
 * a background sync. That sync fetches the full list, records its size as an analytics user
 * property, and stores it as Gson JSON passed through dataStoreSecurity.encode. Reads are flows
 * built on the DataStore data, so they emit again once a sync has written.
 */
package app.address2

import androidx.datastore.preferences.core.edit
import app.address.mapper.toDto
import com.google.gson.Gson
import com.valtalia.model_datasource.addresses.AddressesModel
import app.exceptions.ApiException
import app.exceptions.ErrorSetException
import app.address.AddressAddedException
import app.address.AddressEditedException
import app.stories.async.UserApi
import addresses.AddressesRepository
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import delivery.address.Address2
import app.errorqueue.ErrorQueueRepository

class AddressRepositoryImpl(
    val userApi: UserApi,
    val addressesDataStore: AddressesDataStore,
    val errorQueueRepository: ErrorQueueRepository,
    val eventLogger: AnalyticsTracker
) : AddressesRepository {

    override suspend fun createAddress(address: Address2) {
        try {
            val savedAddress = userApi.addOrEditAddress(address.toDto())

            // A mismatch is reported only when the caller supplied a synetorId but the saved
            // copy came back without one.
            if (savedAddress.synetorId == null && address.synetorId != null) {
                // The mismatch is only queued: nothing is thrown, and the sync below still runs.
                errorQueueRepository.add(AddressAddedException())
            }
        } catch (e: ErrorSetException) {
            errorQueueRepository.add(e)
        } catch (e: UnknownHostException) {
            errorQueueRepository.add(e)
        } catch (e: ApiException) {
        }
        // Exceptions other than the three caught types propagate from the try and skip this sync.
        scheduleSync()
    }

    override suspend fun updateAddress(address: Address2) {
        try {
            // Takes the first emission of the selected address. If there is none, or it has no
            // synetorId, isCurrentNotVirtual becomes true.
            val current = selectedAddressFlow().first()
            val savedAddress = userApi.addOrEditAddress(
                address.copy(isCurrentNotVirtual = current?.synetorId == null).toDto()
            )
            // A saved copy without a synetorId queues AddressEditedException and logs the
            // coordinates as strings in a UserOutOfZoneEvent.
            if (savedAddress.synetorId == null) {
                errorQueueRepository.add(AddressEditedException())
                eventLogger.track(
                    AnalyticsEvent.UserOutOfZoneEvent(address.longitude.toString(), address.latitude.toString())
                )
            }
            // A server-side sync is requested only for a saved address that has a synetor but is
            // not yet the current one.
            if (savedAddress.synetorId != null && !savedAddress.isCurrent) {
                // This call sits inside the same try. A failure here is handled like a failure of
                // the save above.
                userApi.setCurrentAddress(savedAddress.id)
            }
        } catch (e: ErrorSetException) {
            errorQueueRepository.add(e)
        } catch (e: UnknownHostException) {
            errorQueueRepository.add(e)
        } catch (e: ApiException) {
        }
        scheduleSync()
    }

    override suspend fun selectAddress(addressId: Long) {
        try {
            userApi.setCurrentAddress(addressId)
        } catch (e: ErrorSetException) {
            errorQueueRepository.add(e)
        } catch (e: UnknownHostException) {
            errorQueueRepository.add(e)
        } catch (e: ApiException) {
        } finally {
            // Because this is in finally, the sync starts even when an uncaught exception escapes.
            scheduleSync()
        }
    }

    override suspend fun remove(addressId: Long) {
        try {
            userApi.removeAddress(addressId)
        } catch (e: ErrorSetException) {
            errorQueueRepository.add(e)
        } catch (e: UnknownHostException) {
            errorQueueRepository.add(e)
        } catch (e: ApiException) {
        }
        scheduleSync()
    }

    override fun selectedAddressFlow(): SelectedAddressFlow {
        return SelectedAddressFlow(addressListFlow())
    }

    /**
     * An equal address emitted again after a sync is suppressed, so collectors see only real
     * changes.
     */
    override fun getAddressFlow(addressId: Long): Flow<Address2?> =
        AddressIdFilterFlow(addressListFlow().filterNotNull(), addressId).distinctUntilChanged()

    override fun addressListFlow(): AddressListFlow {
        return AddressListFlow(AddressCacheFlow(addressesDataStore.dataStore.data, addressesDataStore))
    }

    override suspend fun sync() {
        try {
            // A null response returns early and leaves both the analytics property and the cached
            // data untouched.
            val addresses = userApi.getAddresses() ?: return
            eventLogger.track(
                AnalyticsEvent.SetUserParamsEvent(
                    "users_adresses",
                    addresses.addresses.size.toString()
                )
            )
            // A failure in either the fetch or the DataStore write is swallowed by the outer
            // catch.
            addressesDataStore.dataStore.edit {
                it[addressesDataStore.dataKeyEncrypted] = try {
                    Gson().toJson(addresses)
                } catch (e: Exception) {
                    // If serialization throws, the edit block ends without setting the key, so the
                    // previous encrypted value stays.
                    return@edit
                }.let { json ->
                    addressesDataStore.dataStoreSecurity.encode(json)
                }
            }
        } catch (e: Exception) {
        }
    }

    // Refreshes the stored addresses in the background.
    fun scheduleSync() {
        // Each call creates a new scope with its own job. The sync is not cancelled with the
        // caller, and several syncs may run at once.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                sync()
            } catch (e: Exception) {
            }
        }
    }

    override fun clear() {
        // clear returns before the keys are removed, so a read made right after it may still see
        // old data.
        CoroutineScope(Dispatchers.IO).launch {
            addressesDataStore.clearKeys()
        }
    }
}
