/*
 * Exposes the tip stream as float values by collecting TipValueFlow through FloatFlowCollector.
 */
package app.tips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TipValueFloatFlow(private val upstream: TipValueFlow) : Flow<Float?> {
    override suspend fun collect(collector: FlowCollector<Float?>) {
        upstream.collect(FloatFlowCollector(collector))
    }
}
