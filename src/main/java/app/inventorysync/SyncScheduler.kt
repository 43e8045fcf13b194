/*
 * Watches the time of the last full sync and the cached stocks' last inventory update date, and
 * queues a full inventory synchronization when the stock date is newer. Each source is turned into
 * a Long (null becomes 0), and PairFlow joins them as (syncTimestamp, stockDate) pairs. The pairs
 * are debounced for 500 ms and repeats are dropped before they reach the enqueueSynchronization
 * collector. run stays suspended for as long as collection goes on.
 */
package app.inventorysync

import com.valtalia.inventory_datasource.synchronization.full.FullInventorySynchronizationWorker
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.stock.model.StocksModel
import app.inventory.jobs.CacheReadFlow
import kotlinx.coroutines.flow.Flow as f_2
import kotlinx.coroutines.flow.FlowCollector as g_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SyncScheduler(private val deps: SyncDependencies) {

    suspend fun run() {
        getInventorySynchronizationFlow()
            .collect(enqueueSynchronization())
    }

    /**
     * Array order sets the pair order: the sync timestamp becomes first and the stock date becomes
     * second, which the comparison in enqueueSynchronization relies on.
     */
    private fun getInventorySynchronizationFlow() = PairFlow(
        arrayOf<f_2<Long>>(
            LongFlowMapper(deps.syncTimestampRepository.getFullSyncTimestamps().map { it.timestamp }),
            TimestampFlowMapper(CacheReadFlow(deps.stocksDataStore.dataStore.data, deps.stocksDataStore))
        )
    ).debounce(500L)
        .distinctUntilChanged()

    private class LongFlowMapper(private val source: f_2<Long?>) : f_2<Long> {
        override suspend fun collect(collector: g_2<Long>) {
            source.collect(Collector(collector))
        }

        private class Collector(private val collector: g_2<Long>) :
            g_2<Long?> {
            override suspend fun emit(value: Long?) {
                // A missing sync timestamp counts as 0, so any positive stock date is newer.
                collector.emit(value ?: 0L)
            }
        }
    }


    private class TimestampFlowMapper(private val source: f_2<StocksModel?>) :
        f_2<Long> {
        override suspend fun collect(collector: g_2<Long>) {
            source.collect(Collector(collector))
        }

        private class Collector(private val collector: g_2<Long>) :
            g_2<StocksModel?> {
            override suspend fun emit(value: StocksModel?) {
                // A null model or date gives 0, so no work is queued while the sync timestamp is 0
                // or more.
                collector.emit(value?.lastInventoryUpdateDate ?: 0L)
            }
        }
    }

    private fun enqueueSynchronization() = object : g_2<Pair<Long, Long>> {
        override suspend fun emit(value: Pair<Long, Long>) {
            // A full synchronization is needed once the stock data is newer than the last sync
            if (value.second > value.first) {
                val builder = OneTimeWorkRequest.Builder(FullInventorySynchronizationWorker::class.java)
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                builder.setConstraints(constraints)
                // KEEP with the worker class name as the unique key drops this request if work
                // with that name already exists.
                deps.workManager.enqueueUniqueWork(
                    FullInventorySynchronizationWorker::class.java.name,
                    ExistingWorkPolicy.KEEP,
                    listOf(builder.build())
                ).result
            }
        }
    }


    private class PairFlow(private val flows: Array<f_2<Long>>) :
        f_2<Pair<Long, Long>> {
        override suspend fun collect(collector: g_2<Pair<Long, Long>>) {
            val emitter = Combiner(collector)
            // combine emits nothing until both flows have emitted, then emits the latest values of
            // both on every change.
            combine(*flows) { values -> arrayOf<Long?>(*values) }.collect { values -> emitter.combine(values) }
        }

        fun factory(flows: Array<f_2<Long>>): () -> Array<Long?> = {
            arrayOfNulls<Long?>(flows.size)
        }

        class Combiner(private val collector: g_2<Pair<Long, Long>>) {
            suspend fun combine(values: Array<Long?>) {
                // Both flows emit non-null Longs, so the !! checks on indexes 0 and 1 hold as long
                // as exactly two flows are passed in.
                val first = values[0]!!
                val second = values[1]!!

                collector.emit(first to second)
            }

        }
    }

}
