/*
 * Keeps inventory data in sync: start attaches a runner coroutine, a basket-validity watcher and
 * both synchronizers to the caller's scope, and the watcher calls refreshBasket, which throttles
 * stock syncs using the stored stock sync timestamp. start must run before refreshBasket, because
 * both use the scope field. onStart separately launches a refresh runner in a lifecycle scope, and
 * the companion helper runs a full sync and then a stock sync.
 */
package app.sync

import androidx.lifecycle.LifecycleCoroutineScope
import app.analytics.AnalyticsTracker
import app.inventorysync.SyncDependencies
import app.network2.LanguageProvider
import app.sync2.SyncDependencies as StocksSynchronizer
import basket.BasketRepository
import app.session2.BasketDataSynchronizer
import synetor.SyneTorRepository
import inventorysync.InventorySynchronizer
import inventorysync.SyncTimestampRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Sync manager is responsible for
 *    - synchronizing the inventory data models
 *    - scheduling stocks sync whenever the basket validity changes. consecutive stocks syncs are throttled by 15 seconds
 *
 */
class InventorySyncManager(
    internal val fullInventorySynchronizer: SyncDependencies,
    internal val stocksSynchronizer: StocksSynchronizer,
    internal val syneTorRepository: SyneTorRepository,
    internal val basketRepository: BasketRepository,
    internal val syncTimestampRepository: SyncTimestampRepository,
    internal val eventLogger: AnalyticsTracker,
    internal val currentLanguageProvider: LanguageProvider,
    internal val basketDataSynchronizer: BasketDataSynchronizer,
) : InventorySynchronizer {

    /**
     * Set only by start; refreshBasket reads it, so calling refreshBasket before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope

    override fun start(scope: CoroutineScope) {
        this.scope = scope

        // In the combined context the caller's elements override Dispatchers.IO where both define
        // a dispatcher, and the caller's Job becomes the parent, so cancelling the given scope
        // also cancels this coroutine.
        CoroutineScope(Dispatchers.IO + scope.coroutineContext).launch(block = SyncRunner(this@InventorySyncManager))

        // check and schedule a stock sync when the basket validity changes
        CoroutineScope(Dispatchers.IO + this.scope.coroutineContext).launch {
            val basketState = basketRepository.observeBasket().filterNotNull()
            // Only changed validities pass. debounce waits a per-value timeout computed by
            // StockCountMapper, and a value that maps to 0 is emitted at once. collectLatest
            // cancels a pending block when a newer validity arrives.
            basketState.map { it.basketValidity }.distinctUntilChanged().debounce(StockCountMapper).collectLatest {
                refreshBasket()
            }
        }

        fullInventorySynchronizer.start(scope)

        stocksSynchronizer.start(scope)
    }

    override fun refreshBasket() {
        CoroutineScope(Dispatchers.IO + scope.coroutineContext).launch {
            // A missing timestamp counts as 0, so the first sync is never throttled.
            val lastSynced = syncTimestampRepository.getStocksSyncTimestamps().first().timestamp ?: 0L
            // Skips when fewer than 15 seconds have passed: a sync 10 000 ms ago gives 15 000 − 10
            // 000 = 5 000 > 0 and returns, while a sync 20 000 ms ago gives −5 000 and syncs.
            if (TimeUnit.SECONDS.toMillis(15L) + lastSynced - System.currentTimeMillis() > 0L) {
                // if less than 15 seconds from the last refresh
                return@launch
            }

            // Reads the flow a second time and passes its syneTorId, not the timestamp, to the
            // stock sync.
            val timeOfOrder = syncTimestampRepository.getStocksSyncTimestamps().first().syneTorId
            stocksSynchronizer.sync(timeOfOrder)
        }
    }

    companion object {
        /**
         * Runs the full sync to completion before the stock sync, both with the same timestamp; an
         * exception from the first skips the second.
         */
        suspend fun syncWithTimestamp(manager: InventorySyncManager, timestamp: Long?) {
            with (manager) {
                fullInventorySynchronizer.sync(timestamp)
                stocksSynchronizer.sync(timestamp)
            }
        }
    }

    override fun onStart(scope: LifecycleCoroutineScope) {
        scope.launch(Dispatchers.IO, block = RefreshRunner(this@InventorySyncManager))
    }
}
