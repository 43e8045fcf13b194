/*
 * Wraps a SharedFlow so each collection routes emitted values through a new
 * BooleanFilterCollector, which wraps the caller's collector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.SharedFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwipeFlow implements Flow {

    public final SharedFlow upstream;

    public SwipeFlow(SharedFlow flowState) {
        this.upstream = flowState;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        BooleanFilterCollector booleanFilterCollector = new BooleanFilterCollector(collector);
        // The caller's continuation is handed down, so the upstream collect can suspend this
        // caller directly.
        Object object = upstream.collect(booleanFilterCollector, continuation);
        // The suspension marker is passed up unchanged; any other result becomes Unit.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
