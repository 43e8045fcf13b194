/*
 * Adapts a Preferences flow into a Flow<Long?>. collect wraps the downstream collector in the
 * nested collector, which reads longValueKey from each snapshot and passes the result on. Each
 * collect call starts a new collection of the upstream flow.
 */
package app.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to its stored long value (null when unset).
class PreferenceLongFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(PreferenceLongCollector(collector))
    }

    class PreferenceLongCollector(
        private val collector: FlowCollector<Long?>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Every snapshot is forwarded, so equal consecutive values are emitted again.
            collector.emit(value[PreferenceSource.longValueKey])
        }
    }
}
