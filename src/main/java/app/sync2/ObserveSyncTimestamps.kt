/*
 * Watches stored stocks-sync timestamps and queues one stocks synchronization request that starts
 * two minutes after the latest timestamp. Values are debounced and turned into a remaining delay
 * by CooldownFlow. Consecutive repeats are then dropped, and EnqueueSyncWorkCollector replaces any
 * pending request under the same unique name.
 */
package app.sync2

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import com.valtalia.inventory_datasource.synchronization.stocks.StocksSynchronizationWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit

class ObserveSyncTimestamps(
    private val deps: SyncDependencies
) {
    suspend fun run() {
        // Suspends for as long as the repository flow runs. The 500 ms debounce passes only a
        // value left unchanged that long. Equal consecutive delays, such as two past timestamps
        // that both give 0, enqueue only once.
        deps.timestampRepository
            .getStocksSyncTimestamps().map { it.timestamp }
            .debounce(500)
            .let { CooldownFlow(it, deps) }
            .distinctUntilChangedBy { it }
            .collect(EnqueueSyncWorkCollector(deps))
    }

    private class CooldownFlow(
        private val upstream: Flow<Long?>,
        private val deps: SyncDependencies
    ) : Flow<Long> {
        // Emits the time left of the two-minute cooldown since the given timestamp, or 0.
        private class CooldownFilterCollector(
            private val downstream: FlowCollector<Long>,
            private val deps: SyncDependencies
        ) : FlowCollector<Long?> {
            override suspend fun emit(value: Long?) {
                var diff: Long
                if (null != value) {
                    // Example: a timestamp 30,000 ms before now leaves 120,000 - 30,000 = 90,000
                    // ms to wait.
                    diff = TimeUnit.MINUTES.toMillis(2) + value - System.currentTimeMillis()
                } else {
                    diff = 0;
                }
                // Once the cooldown has passed the difference is negative and is clamped to 0, as
                // is a null timestamp, so the work is queued without delay.
                downstream.emit(if (diff > 0) diff else 0)
            }
        }

        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect(CooldownFilterCollector(collector, deps))
        }
    }

    private class EnqueueSyncWorkCollector(
        private val deps: SyncDependencies
    ) : FlowCollector<Long> {
        /**
         * The value is the remaining cooldown, used as the initial delay of the enqueued work.
         */
        override suspend fun emit(value: Long) {
            deps.workManager
                .enqueueUniqueWork(
                    StocksSynchronizationWorker::class.java.name,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<StocksSynchronizationWorker>()
                        .setInitialDelay(value, TimeUnit.MILLISECONDS)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                ).result
        }
    }
}
