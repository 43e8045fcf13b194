/*
 * Cold flow that emits, for every Preferences snapshot, the stocks-inventory sync timestamp,
 * turning the -1 marker written by SaveLongPrefEdit into null.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongPrefSecondFlow(
    private val source: Flow<Preferences>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(LongPrefSecondCollector(collector))
    }

    private class LongPrefSecondCollector(
        private val collector: FlowCollector<Long?>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields null before the check, and a stored -1 is dropped to null, so
            // downstream code never sees the marker.
            val result = value[SyncTimestampDataStore.stocksInventorySyncTimestampKey].takeUnless { it == -1L }
            collector.emit(result)
        }
    }
}
