/*
 * Wraps a SharedFlow so that each collection routes emitted values through a new ClipListMapper,
 * which wraps the caller's collector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.SharedFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DirectionFlow implements Flow {

    public final SharedFlow upstream;

    public DirectionFlow(SharedFlow flowState) {
        this.upstream = flowState;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ClipListMapper clipListMapper = new ClipListMapper(flowCollector);
        // The same continuation is handed down, so suspension inside the upstream collect is seen
        // by this method's caller.
        Object object = upstream.collect(clipListMapper, continuation);
        // The suspension marker is passed up unchanged; any other result becomes Unit.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
