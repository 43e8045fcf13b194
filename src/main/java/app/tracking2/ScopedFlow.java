/*
 * Flow that, on each collect, wraps the downstream collector in a ClipPairFlowMapper bound to the
 * stored StoryAnalyticsController and collects the source flow into it.
 */
package app.tracking2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.flow.ClipFlowHolder;
import app.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScopedFlow implements Flow {
    public final Flow source;
    public final StoryAnalyticsController store;

    public ScopedFlow(ClipFlowHolder source, StoryAnalyticsController store) {
        this.source = source;
        this.store = store;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ClipPairFlowMapper mapper = new ClipPairFlowMapper(collector, this.store);
        Object result = this.source.collect(mapper, continuation);
        // COROUTINE_SUSPENDED is returned as is so the caller suspends; completion yields Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
