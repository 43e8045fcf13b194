/*
 * Watches the selected SyneTor and, each time its id changes, reruns inventory sync if the stored
 * sync timestamps belong to a different SyneTor, then logs analytics events. Non-null values are
 * paired with their id, filtered to drop consecutive equal ids, unwrapped, and passed to
 * SyncStepper through collectLatest. Because of collectLatest, a new id cancels a step still
 * running for the previous one.
 */
package app.sync

import app.analytics.AnalyticsEvent
import app.synetor.SyneTor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull

class SyncRunner(
    val syncContext: InventorySyncManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope): Unit {
        val ixsaVia = syncContext.syneTorRepository.getSyneTorFlow().filterNotNull()
        // Only react when the id of the selected dark store changes.
        val distinctById = IdPairFlow(ixsaVia).distinctUntilChangedBy(PairFirstSelector)
        PairSecondFlow(distinctById).collectLatest(SyncStepper(syncContext))
    }

    /**
     * Key for distinctUntilChangedBy: only the id, so a new value for the same SyneTor is dropped
     * even when its other fields, such as name, changed.
     */
    object PairFirstSelector : Function1<Pair<Long, SyneTor>, Long> {
        override fun invoke(syneTor: Pair<Long, SyneTor>): Long = syneTor.first
    }

    /** Pairs every dark store with its id. */
    class IdPairFlow(val upstream: Flow<SyneTor>) : Flow<Pair<Long, SyneTor>> {
        override suspend fun collect(collector: FlowCollector<Pair<Long, SyneTor>>) {
            upstream.collect(object : FlowCollector<SyneTor> {
                override suspend fun emit(value: SyneTor) {
                    // Keys each SyneTor by its id so the dedup step can compare ids alone.
                    collector.emit(Pair(value.id, value))
                }
            })
        }
    }

    /** Unwraps the dark store from its id pair again. */
    class PairSecondFlow(val upstream: Flow<Pair<Long, SyneTor>>) : Flow<SyneTor> {
        override suspend fun collect(collector: FlowCollector<SyneTor>) {
            upstream.collect(object : FlowCollector<Pair<Long, SyneTor>> {
                override suspend fun emit(value: Pair<Long, SyneTor>) {
                    collector.emit(value.second)
                }
            })
        }
    }

    class SyncStepper(val syncContext: InventorySyncManager) : suspend (SyneTor) -> Unit {
        override suspend fun invoke(syneTor: SyneTor): Unit {
            val currentSynetor = syncContext.syncTimestampRepository.getSyneTorSyncTimestamps().first().syneTorId
            // The stored timestamps already belong to this SyneTor id, so both the sync and the
            // analytics are skipped.
            if (currentSynetor == syneTor.id) return

            InventorySyncManager.syncWithTimestamp(syncContext, currentSynetor)

            // Builds two events: one with the SyneTor id and name, and a user parameter under the
            // key "catchment" that holds the name.
            val logEvents = arrayOf(
                AnalyticsEvent.CurrentSynetorEvent(
                    syneTorId = syneTor.id.toString(),
                    syneTorName = syneTor.name
                ),
                AnalyticsEvent.SetUserParamsEvent(
                    key = "catchment",
                    value = syneTor.name
                )
            )
            logEvents.forEach {
                syncContext.eventLogger.track(it)
            }
        }
    }
}
