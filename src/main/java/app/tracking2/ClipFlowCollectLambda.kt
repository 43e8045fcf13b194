/*
 * Collects the wrapped flow through a PairingCollector backed by an AtomicReference that is
 * created anew on each invocation, so separate collections share no reference.
 */
package app.tracking2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClipFlowCollectLambda(private val flow: Flow<*>) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val ref = AtomicReference<Any?>()
        flow.collect(PairingCollector(ref, collector))
    }
}
