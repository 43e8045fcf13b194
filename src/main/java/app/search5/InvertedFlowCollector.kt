/*
 * Wraps a boolean collector and forwards each value negated, so emit(true) reaches the delegate as
 * false.
 */
package app.search5

import kotlinx.coroutines.flow.FlowCollector

class InvertedFlowCollector(
    private val delegate: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = delegate.emit(!value)

}
