/*
 * Forwards only true values downstream; false emissions never reach the next collector.
 */
package app.pager.flows

import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyFilter(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
