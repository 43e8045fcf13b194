/*
 * Casts each emitted value to a Set and forwards downstream whether that set contains fieldName,
 * as a Boolean.
 */
package clips.repo

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val fieldName: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as Set<*>).contains(fieldName))
    }
}
