package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g_2;
import tx.t1_2;

/**
 * Flow over a state flow whose values pass through a BooleanFilterCollector before reaching
 * downstream.
 */
public final class SwipeFlow implements f_2 {

    public final t1_2 upstream;

    public SwipeFlow(t1_2 flowState) {
        this.upstream = flowState;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        BooleanFilterCollector booleanFilterCollector = new BooleanFilterCollector(collector);
        Object object = upstream.collect(booleanFilterCollector, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
