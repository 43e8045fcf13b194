/*
 * Turns the full-inventory timestamp flow into a flag, emitting one Boolean per upstream value, in
 * the same order.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongPrefToBooleanFlow(
    private val source: LongPrefNullIfMinusOneFlow,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(LongPrefToBooleanCollector(collector))
    }

    private class LongPrefToBooleanCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Long?> {
        override suspend fun emit(value: Long?) {
            // Null, whether from a missing key or -1, and 0 both give false, and any other value,
            // including other negatives, gives true.
            collector.emit(value != null && value != 0L)
        }
    }
}
