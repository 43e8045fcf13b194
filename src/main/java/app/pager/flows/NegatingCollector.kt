/*
 * Forwards each Boolean to the delegate inverted, so true arrives as false.
 */
package app.pager.flows

import kotlinx.coroutines.flow.FlowCollector

public class NegatingCollector(
    private val delegate: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(select: Boolean) {
        val result = delegate.emit(!select) // inverted
        return result
    }
}
