package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g1_2;
import tx.g_2;
import tx.t1_2;

/**
 * Flow over a state flow whose values pass through a ValueFilterCollector before reaching
 * downstream.
 */
public final class ShareFlow implements f_2 {

    public final t1_2 upstream;

    public ShareFlow(g1_2 stateFlow) {
        this.upstream = stateFlow;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        ValueFilterCollector mapper = new ValueFilterCollector(collector);
        Object object = upstream.collect(mapper, continuation);
        // The suspension marker is returned unchanged so the caller resumes properly.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
