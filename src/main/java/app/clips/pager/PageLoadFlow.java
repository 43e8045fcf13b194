/*
 * Wraps any Flow so each collection feeds values through a new PageLoadCollector. That collector
 * gets the caller's collector and this flow's StoryFragment.
 */
package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PageLoadFlow implements Flow {

    public final Flow upstream;

    public final StoryFragment viewModel;

    public PageLoadFlow(Flow stateFlowAdapter, StoryFragment storyFragment) {
        this.upstream = stateFlowAdapter;
        this.viewModel = storyFragment;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Each collection has its own adapter, but all of them share the one StoryFragment given
        // at construction.
        PageLoadCollector pageLoadCollector = new PageLoadCollector(collector, viewModel);
        Object o = upstream.collect(pageLoadCollector, continuation);
        // If upstream suspends, the marker is passed back so the caller resumes later; otherwise
        // Unit is returned.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
