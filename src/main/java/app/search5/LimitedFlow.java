/*
 * Wraps a state flow so that each collection passes every value through a LimitedCollector in
 * front of the caller's collector.
 */
package app.search5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LimitedFlow implements Flow {

    public final StateFlow source;

    /**
     * The mutable flow is kept only as a read-only StateFlow, so this wrapper collects from it and
     * never writes.
     */
    public LimitedFlow(MutableStateFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        LimitedCollector limitedCollector = new LimitedCollector(collector);
        Object result = source.collect(limitedCollector, continuation);
        // A StateFlow never completes normally, so this returns the suspension marker or throws.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

}
