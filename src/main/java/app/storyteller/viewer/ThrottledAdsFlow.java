package app.storyteller.viewer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import flow.Flow;
import flow.FlowCollector;
import flowimpl.UpstreamFlow;

/**
 * Cold flow passing upstream values through a spacer-inserting collector.
 */
public final class ThrottledAdsFlow implements Flow {

    public final Flow upstream;

    public ThrottledAdsFlow(UpstreamFlow adsFlow) {
        this.upstream = adsFlow;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        // The collector starts from 0 on every collection, so each subscriber begins fresh.
        final SpacerInsertingCollector spacerInsertingCollector = new SpacerInsertingCollector(flowCollector, 0);
        Object collect = this.upstream.collect(spacerInsertingCollector, continuation);
        // Returning the suspension marker as-is keeps the caller suspended correctly.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.a;
    }
}
