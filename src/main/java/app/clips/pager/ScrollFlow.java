/*
 * Wraps a SharedFlow so each collection routes emitted values through a new StoriesAdsHandler,
 * which wraps the caller's collector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.SharedFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollFlow implements Flow {

    public final SharedFlow upstream;

    public ScrollFlow(SharedFlow flowState) {
        this.upstream = flowState;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        StoriesAdsHandler adsHandler = new StoriesAdsHandler(collector);
        // The caller's continuation is passed down, so the upstream collect can suspend that
        // caller.
        Object o = upstream.collect(adsHandler, continuation);
        // The suspension marker goes up unchanged; any other result becomes Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
