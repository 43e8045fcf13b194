/*
 * Adapts a Preferences flow into a Flow<String?>. collect wraps the downstream collector in the
 * nested collector, which reads stringValueKey from each snapshot and passes the result on. Each
 * collect call starts a new collection of the upstream flow.
 */
package app.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to its stored string value (null when unset).
class PreferenceStringFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PreferenceStringCollector(collector))
    }

    class PreferenceStringCollector(
        private val collector: FlowCollector<String?>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Every snapshot is forwarded, so equal consecutive strings are emitted again.
            collector.emit(value[PreferenceSource.stringValueKey])
        }
    }
}
