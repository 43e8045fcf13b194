/*
 * Cold flow that emits, for every Preferences snapshot, the value under syneTorIdSyncKey, treating
 * the -1 marker the same as an absent key.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongPrefThirdFlow(
    private val source: Flow<Preferences>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(LongPrefThirdCollector(collector))
    }

    private class LongPrefThirdCollector(
        private val collector: FlowCollector<Long?>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A stored 7 passes through as 7, while a stored -1 or a missing entry is emitted as
            // null.
            val result = value[SyncTimestampDataStore.syneTorIdSyncKey].takeUnless { it == -1L }
            collector.emit(result)
        }
    }
}
