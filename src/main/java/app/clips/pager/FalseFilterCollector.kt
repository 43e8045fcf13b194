/*
 * Filters a flow at the collector: each value is cast to Boolean and passed on only when false.
 */
package app.clips.pager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only false values downstream
 */
class FalseFilterCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-Boolean value makes the cast throw instead of being dropped.
        if (value as Boolean == false) {
            downstream.emit(value)
        }
    }
}
