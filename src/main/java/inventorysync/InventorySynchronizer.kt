package inventorysync

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope

/** Runs the full inventory and stock synchronisation of the current dark store. */
interface InventorySynchronizer {
    fun start(scope: CoroutineScope)
    fun refreshBasket()
    fun onStart(scope: LifecycleCoroutineScope)
}
