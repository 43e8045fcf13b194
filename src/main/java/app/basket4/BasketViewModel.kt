package app.basket4

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.data.BasketSyncRunner

class BasketViewModel(
    val synchronizeBasketDataInteractor: BasketSyncRunner,
    val eventLogger: AnalyticsTracker
) : ViewModel() {

    /**
     * Compose state: assigning a new value through copy() triggers recomposition, while mutating
     * fields in place would not.
     */
    val basketState = mutableStateOf(InventoryDataStore(isSaving = false))


}
