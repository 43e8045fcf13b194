/*
 * Forwards only true values to the wrapped collector and drops each false emission, so downstream
 * sees just true signals.
 */
package app.clips.pager

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(
    private val delegate: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            delegate.emit(value)
        }
    }
}
