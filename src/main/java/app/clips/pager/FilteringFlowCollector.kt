/*
 * Wraps a delegate collector, dropping true emissions and forwarding each false one unchanged, in
 * order.
 */
package app.clips.pager

import kotlinx.coroutines.flow.FlowCollector

// Passes on only false values
internal class FilteringFlowCollector(
    private val delegate: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) delegate.emit(value)
    }
}
