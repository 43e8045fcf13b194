/*
 * Bridges the monitor flow into a Compose MutableState: collectInto suspends for as long as the
 * flow runs, and each emitted state overwrites the held value.
 */
package app.connectivity

import android.content.Context
import androidx.compose.runtime.MutableState
import app.network2.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class NetworkStateCollector(private val context: Context) {
    suspend fun collectInto(state: MutableState<ConnectionState>) {
        NetworkMonitorCollector(context).states().collect(NetworkStateEmitter(state))
    }

    private class NetworkStateEmitter(
        private val state: MutableState<ConnectionState>
    ) : FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) {
            state.value = value
        }
    }
}
