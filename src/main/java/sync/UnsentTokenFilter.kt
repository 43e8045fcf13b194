/*
 * Collector wrapper that drops tokens already marked registered and passes all others to the
 * wrapped collector.
 */
package sync

import app.push.PushToken
import kotlinx.coroutines.flow.FlowCollector

class UnsentTokenFilter(

    private val upstream: FlowCollector<PushToken>,
) : FlowCollector<PushToken> {

    override suspend fun emit(value: PushToken) {
        if (value.isRegistered) return
        upstream.emit(value = value)
    }
}
