package app.pager.flows

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each integer downstream unchanged except -1, which becomes null; for example 5 stays 5.
 */
class NullIfMinusOneCollector(private val downstream: FlowCollector<Int?>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        return downstream.emit(if (value == -1) null else value)
    }
}
