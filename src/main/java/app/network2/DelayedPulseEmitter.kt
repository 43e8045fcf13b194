/*
 * Emits Unit once after a first delay, then forever at a second fixed interval; it ends only when
 * the collecting coroutine is cancelled.
 */
package app.network2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayedPulseEmitter(
    private val firstDelayMillis: Long,
    private val secondDelayMillis: Long,
) {
    suspend fun emitPulses(collector: FlowCollector<Unit>) {
        delay(firstDelayMillis)
        collector.emit(Unit)
        while (true) {
            delay(secondDelayMillis)
            collector.emit(Unit)
        }
    }
}
