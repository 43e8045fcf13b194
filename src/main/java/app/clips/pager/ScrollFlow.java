package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g_2;
import tx.t1_2;

/**
 * Flow that routes the upstream values through a StoriesAdsHandler before they reach the
 * downstream collector.
 */
public final class ScrollFlow implements f_2 {

    public final t1_2 upstream;

    public ScrollFlow(t1_2 flowState) {
        this.upstream = flowState;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        StoriesAdsHandler adsHandler = new StoriesAdsHandler(collector);
        Object o = upstream.collect(adsHandler, continuation);
        // Returning the suspension marker lets the caller's coroutine resume when collection
        // continues.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
