/*
 * Forwards only false values downstream and drops true ones. A non-Boolean value makes the cast
 * throw.
 */
package app.clips.pager

import kotlinx.coroutines.flow.FlowCollector

internal class FalseSkippingCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?): Unit {
        if (!(value as Boolean)) downstream.emit(value = value)
    }
}
