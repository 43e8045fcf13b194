/*
 * Flow stage that collects its upstream through a SpacerInsertingCollector built for each collect
 * from the downstream collector and the integer 0.
 */
package app.storyteller.viewer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrottledAdsFlow implements Flow {

    public final Flow upstream;

    public ThrottledAdsFlow(Flow adsFlow) {
        this.upstream = adsFlow;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        // Built fresh for each collect, so whatever it derives from the 0 argument is never
        // carried between collections.
        final SpacerInsertingCollector spacerInsertingCollector = new SpacerInsertingCollector(flowCollector, 0);
        Object collect = this.upstream.collect(spacerInsertingCollector, continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
