/*
 * Holds the choose-location screen state and turns its two events into coroutines on
 * viewModelScope. Sharing the location sets isSaving and runs SyncBasketCoroutine, which syncs the
 * basket and clears the flag. Entering an address runs LogEventCoroutine. Both helpers reach the
 * runner, tracker and state through the public fields.
 */
package app.basket4

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chooselocation.ChooseLocationEvent
import chooselocation.ChooseLocationState
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.data.BasketSyncRunner

class BasketViewModel(
    val synchronizeBasketDataInteractor: BasketSyncRunner,
    val eventLogger: AnalyticsTracker
) : ViewModel() {

    val basketState = mutableStateOf(ChooseLocationState(isSaving = false))

    /** Sharing the location saves the basket behind the blank screen; entering an address is logged. */
    fun onTriggerEvent(event: ChooseLocationEvent) {
        when (event) {
            ChooseLocationEvent.ShareLocationClicked -> {
                // The flag is set before launching, so it is already true when the sync coroutine
                // starts.
                basketState.value = basketState.value.copy(isSaving = true)
                viewModelScope.launch { SyncBasketCoroutine(this@BasketViewModel).execute() }
            }
            ChooseLocationEvent.EnterAddressClicked ->
                viewModelScope.launch { LogEventCoroutine(this@BasketViewModel).execute() }
        }
    }
}
