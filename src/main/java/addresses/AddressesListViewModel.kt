/*
 * Keeps the address list screen's state in a Compose state holder that is updated from two sides.
 * A repository flow, collected from init, fills the regular, pinned and current addresses.
 * onTriggerEvent applies user actions. Work that calls the repository or analytics is handed to
 * small one-shot command objects. These read this view model's public dependencies and write back
 * into state.
 */
package addresses

import addresses2.AddressesMapper
import addresses2.AddressesValidator
import app.analytics.AnalyticsTracker
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BasketAddressSyncer
import app.errorqueue.ErrorQueueRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AddressesListViewModel(
    val getAllAddressesInteractor: AddressesMapper,
    val setCurrentAddressInteractor: BasketAddressSyncer,
    val removeAddressInteractor: AddressesValidator,
    val errorQueueRepository: ErrorQueueRepository,
    val eventLogger: AnalyticsTracker,
) : ViewModel() {

    /**
     * Under structural equality, a copy equal to the current state does not notify Compose
     * readers.
     */
    val state = mutableStateOf(
        AddressesListState(), structuralEqualityPolicy()
    )

    init {
        viewModelScope.launch {
            // Null emissions are skipped, and collectLatest cancels an unfinished block when a
            // newer list arrives.
            getAllAddressesInteractor.addressesRepository.addressListFlow().filterNotNull().collectLatest {
                // Sorted by id, then by synetorId descending; false holds regular addresses, true pinned ones
                val sortedAddresses = it.addresses
                    .sortedWith { a, b -> compareValues(a.id, b.id) }
                    .sortedWith { a, b -> compareValues(b.synetorId, a.synetorId) }
                    .groupBy { it.isVirtual }
                // currentAddress is searched in the unsorted list. A missing group yields null, so
                // addresses is null when every address is virtual.
                state.value = state.value.copy(
                    currentAddress = it.addresses.firstOrNull { address -> address.isCurrent },
                    addresses = sortedAddresses[false],
                    pinAddresses = sortedAddresses[true],
                    isProgress = false,
                    noAddresses = it.addresses.isEmpty(),
                )
            }
        }
    }

    /**
     * A tap makes the address current; OpenEditMode toggles it in the edit selection, Refresh
     * clears the selection and Delete removes the selected addresses.
     */
    fun onTriggerEvent(event: AddressAction) {
        when (event) {
            is AddressAction.AddressSelected -> viewModelScope.launch {
                // SelectAddress clears this flag after syncBasket returns, and so does the next
                // flow emission.
                state.value = state.value.copy(isProgress = true)
                SelectAddress(this@AddressesListViewModel, event.address)()
            }
            is AddressAction.OpenEditMode -> {
                val selected = state.value.addressesForEdit
                state.value = state.value.copy(
                    addressesForEdit = if (selected.any { it.id == event.address.id }) {
                        selected.filterNot { it.id == event.address.id }
                    } else {
                        selected + event.address
                    }
                )
            }
            AddressAction.AddAddress -> onSendAddAddress()
            AddressAction.Refresh -> resetState()
            AddressAction.Delete -> {
                // The selection is captured before resetState empties it; otherwise the removal
                // would receive an empty list.
                val selected = state.value.addressesForEdit
                resetState()
                viewModelScope.launch {
                    // invoke is an extension on CoroutineScope, so with supplies the launched
                    // coroutine as receiver and its async removals become that job's children.
                    with(RemoveAddresses(selected, this@AddressesListViewModel)) { invoke() }
                }
            }
        }
    }

    /** Logs the add-address event when the user opens the add-address flow from the list. */
    fun onSendAddAddress() {
        viewModelScope.launch { LogAddressListViewed(this@AddressesListViewModel)() }
    }

    fun resetState() {
        // isProgress is left untouched, so a running selection or removal keeps its spinner.
        state.value = state.value.copy(
            addressesForEdit = emptyList(),
            isTrashAvailable = true
        )
    }
}
