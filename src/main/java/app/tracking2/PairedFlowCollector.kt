package app.tracking2

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference

/**
 * Emits each value paired with the one before it.
 */
internal class PairedFlowCollector(
    private val last: AtomicReference<Any?>,
    private val initial: Any?,
    private val downstream: FlowCollector<Pair<Any?, Any?>>
) : FlowCollector<Any?> {

    // Pairs each value with the one before it; falls back to the initial value when there is none
    override suspend fun emit(value: Any?) {
        val current = this.last.getAndSet(value)
        // A previous value that is null or equal to the initial one is replaced by the initial
        // value, so the first emission pairs with it.
        if (current != this.initial && current != null) {
            this.downstream.emit(current to value)
        } else {
            this.downstream.emit(this.initial to value)
        }
    }
}
