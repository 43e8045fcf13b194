/*
 * Flow stage that collects an upstream flow through a StoryPageFilter, built per collect from the
 * downstream collector and the StoryAdsManager2. PagedAdsFlow takes this type as its upstream.
 */
package app.storyteller.viewer;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MappedAdsFlow implements Flow {

    public final Flow upstream;
    public final StoryAdsManager2 storyAdsManager2;

    public MappedAdsFlow(Flow combinedFlow, StoryAdsManager2 storyAdsManager2) {
        this.upstream = combinedFlow;
        this.storyAdsManager2 = storyAdsManager2;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        final StoryPageFilter storyPageFilter = new StoryPageFilter(flowCollector, storyAdsManager2);
        Object collect = this.upstream.collect(storyPageFilter, continuation);
        // Passing the suspension marker back unchanged lets the coroutine machinery resume this
        // call later.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
