package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.e1_2;
import tx.f_2;
import tx.g_2;
import tx.u1_2;

/**
 * Flow over a mutable state flow that passes values through a FilteringCollector to downstream.
 */
public final class TapFlow implements f_2 {

    public final e1_2 upstream;

    public TapFlow(u1_2 mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        FilteringCollector filteringCollector = new FilteringCollector(collector);
        Object o = upstream.collect(filteringCollector, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
