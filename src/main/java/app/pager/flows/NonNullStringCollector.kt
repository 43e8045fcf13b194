/*
 * Forwards each string downstream as a presence flag: true for any non-null value, false for null.
 */
package app.pager.flows

import kotlinx.coroutines.flow.FlowCollector

class NonNullStringCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        return downstream.emit(value != null)
    }
}
