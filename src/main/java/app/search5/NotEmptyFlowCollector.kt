/*
 * Forwards whether each emitted text is non-empty, so "" reaches the delegate as false and "a" as
 * true.
 */
package app.search5

import kotlinx.coroutines.flow.FlowCollector

class NotEmptyFlowCollector(
    private val delegate: FlowCollector<Boolean>
) : FlowCollector<CharSequence> {

    override suspend fun emit(value: CharSequence) {
        delegate.emit(value.isNotEmpty())
    }

}
