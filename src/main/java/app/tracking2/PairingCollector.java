/*
 * Wraps a downstream FlowCollector so each emitted value is paired with the one before it, using a
 * shared AtomicReference to remember the last value.
 */
package app.tracking2;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class PairingCollector implements FlowCollector {
    public final AtomicReference last;
    public final FlowCollector collector;

    public PairingCollector(AtomicReference last, FlowCollector collector) {
        this.last = last;
        this.collector = collector;
    }

    // Emits (previous, current) pairs; the first value only becomes the previous one.
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // getAndSet stores the new value and returns the old one atomically; emitting a, b, c
        // sends (a, b) then (b, c), and a null value is stored too, so the next emit after it
        // sends no pair.
        Object previous = this.last.getAndSet(value);
        if (previous != null) {
            Pair pair = new Pair(previous, value);
            Object result = this.collector.emit(pair, continuation);
            // COROUTINE_SUSPENDED is passed back so the caller suspends; any other result is
            // replaced by Unit.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
