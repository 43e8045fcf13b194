/*
 * Forwards each nullable Boolean to a delegate collector, turning null into false.
 */
package app.stories.ui

import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(
    val delegate: FlowCollector<Boolean>,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        delegate.emit(value == true)
    }
}
