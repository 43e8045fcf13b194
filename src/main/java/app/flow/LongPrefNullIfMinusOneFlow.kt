/*
 * Cold flow that re-collects its Preferences source on each collect and emits the full-inventory
 * sync timestamp for every snapshot, turning the -1 marker written by SaveLongPrefSuspend into
 * null.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongPrefNullIfMinusOneFlow(
    private val  source: Flow<Preferences>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(LongPrefNullIfMinusOneCollector(collector))
    }

    private class LongPrefNullIfMinusOneCollector(
        private val collector: FlowCollector<Long?>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // -1 is stored when there is no value
            val id = value[SyncTimestampDataStore.fullInventorySyncTimestampKey].takeUnless { it == -1L }
            collector.emit(id)
        }
    }
}
