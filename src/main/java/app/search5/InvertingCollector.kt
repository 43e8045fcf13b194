/*
 * Passes each value downstream as the negated Boolean.
 */
package app.search5

import kotlinx.coroutines.flow.FlowCollector

class InvertingCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * The cast throws for null or for a non-Boolean value.
     */
    override suspend fun emit(value: Any?) = downstream.emit(!(value as Boolean))
}
