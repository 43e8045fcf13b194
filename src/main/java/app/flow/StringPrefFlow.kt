/*
 * Cold flow that emits the language setting for every Preferences snapshot, mapping a missing,
 * empty or whitespace-only value to null.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPrefFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(StringPrefCollector(collector))
    }

    private class StringPrefCollector(
        private val collector: FlowCollector<String?>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // The == true comparison keeps a null value as null, turns "  " into null, and passes
            // "en" through unchanged.
            val result = value[SyncTimestampDataStore.languageSyncKey].takeUnless { it?.isBlank() == true }
            collector.emit(result)
        }
    }
}
