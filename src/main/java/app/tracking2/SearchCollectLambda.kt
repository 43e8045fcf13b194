/*
 * Collects the wrapped flow through a PairedFlowCollector, which is given the seed and an
 * AtomicReference created anew for each invocation.
 */
package app.tracking2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchCollectLambda(private val flow: Flow<*>, private val seed: Any?) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val last = AtomicReference<Any?>()
        flow.collect(PairedFlowCollector(last, seed, collector))
    }
}
