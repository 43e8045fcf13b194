/*
 * Flow stage over MappedAdsFlow. Each collect wraps the downstream collector in a new
 * AdRequestCollector that holds the StoryAdsManager2 and the ads list, then collects the mapped
 * flow into it. Because MappedAdsFlow in turn wraps that collector in a StoryPageFilter, upstream
 * values reach the StoryPageFilter first, and it holds the AdRequestCollector as its downstream.
 */
package app.storyteller.viewer;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PagedAdsFlow implements Flow {

    public final MappedAdsFlow upstream;
    public final StoryAdsManager2 storyAdsManager2;
    public final List ads;

    public PagedAdsFlow(MappedAdsFlow mappedAdsFlow, StoryAdsManager2 storyAdsManager2, List ads) {
        this.upstream = mappedAdsFlow;
        this.storyAdsManager2 = storyAdsManager2;
        this.ads = ads;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, final Continuation continuation) {
        final AdRequestCollector adRequestCollector = new AdRequestCollector(flowCollector, storyAdsManager2, ads);
        Object collect = this.upstream.collect(adRequestCollector, continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
