package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g_2;
import tx.t1_2;

/**
 * Flow that maps upstream values through a ClipListMapper wrapping the downstream collector.
 */
public final class DirectionFlow implements f_2 {

    public final t1_2 upstream;

    public DirectionFlow(t1_2 flowState) {
        this.upstream = flowState;
    }

    @Override
    public final Object collect(g_2 flowCollector, Continuation continuation) {
        ClipListMapper clipListMapper = new ClipListMapper(flowCollector);
        Object object = upstream.collect(clipListMapper, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
