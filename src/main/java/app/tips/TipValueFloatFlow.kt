package app.tips

import tx.Flow
import tx.FlowCollector

/**
 * Projects the tip stream onto its numeric value.
 */
class TipValueFloatFlow(private val upstream: TipValueFlow) : Flow<Float?> {
    override suspend fun collect(collector: FlowCollector<Float?>) {
        upstream.collect(FloatFlowCollector(collector))
    }
}
