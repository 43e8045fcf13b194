/*
 * Collector wrapper that passes a PushToken on to the wrapped collector only when its token is
 * non-null.
 */
package sync

import app.push.PushToken
import kotlinx.coroutines.flow.FlowCollector

class NonNullTokenFilter(

    private val upstream: FlowCollector<PushToken>,
) : FlowCollector<PushToken> {

    override suspend fun emit(value: PushToken) {
        if (value.token == null) return
        upstream.emit(value = value)
    }
}
