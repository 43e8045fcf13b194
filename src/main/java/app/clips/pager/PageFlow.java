package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.e1_2;
import tx.f_2;
import tx.g_2;
import tx.u1_2;

/**
 * Flow over a mutable state flow that re-emits values through a PageCollector.
 */
public final class PageFlow implements f_2 {

    public final e1_2 upstream;

    public PageFlow(u1_2 mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        PageCollector pageCollector = new PageCollector(collector);
        Object o = upstream.collect(pageCollector, continuation);
        // A suspended upstream must be returned unchanged; otherwise collection finished and Unit
        // signals completion.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
