/*
 * Flow stage that collects an upstream flow through a StoryFilter, created per collect, that holds
 * the downstream collector and the StoryAdsManager2. FilteredAdsFlow uses this as its upstream, so
 * the StoryFilter sees values before the StoryAdsCollector does.
 */
package app.storyteller.viewer;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReadyAdsFlow implements Flow {

    public final Flow upstream;
    public final StoryAdsManager2 storyAdsManager2;

    public ReadyAdsFlow(Flow stateFlowAdapter, StoryAdsManager2 storyAdsManager2) {
        this.upstream = stateFlowAdapter;
        this.storyAdsManager2 = storyAdsManager2;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, final Continuation continuation) {
        final StoryFilter storyFilter = new StoryFilter(flowCollector, storyAdsManager2);
        Object collect = this.upstream.collect(storyFilter, continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
