/*
 * Flow stage downstream of ReadyAdsFlow. Each collect wraps the downstream collector in a new
 * StoryAdsCollector that also holds the StoryAdsManager2 and the ads list, then collects
 * ReadyAdsFlow into it. The wrapper is per collection, while the manager and the list are shared
 * by every collection of this flow.
 */
package app.storyteller.viewer;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredAdsFlow implements Flow {

    public final ReadyAdsFlow readyAdsFlow;
    public final StoryAdsManager2 storyAdsManager2;
    public final List ads;

    public FilteredAdsFlow(ReadyAdsFlow readyAdsFlow, StoryAdsManager2 storyAdsManager2, List ads) {
        this.readyAdsFlow = readyAdsFlow;
        this.storyAdsManager2 = storyAdsManager2;
        this.ads = ads;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        final StoryAdsCollector storyAdsCollector = new StoryAdsCollector(flowCollector, storyAdsManager2, ads);
        Object collect = readyAdsFlow.collect(storyAdsCollector, continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
