/*
 * Wraps any Flow so each collection feeds values through a new PageSelectCollector. That collector
 * gets the caller's collector and this flow's StoryFragment.
 */
package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PageSelectFlow implements Flow {

    public final Flow upstream;

    public final StoryFragment viewModel;

    public PageSelectFlow(Flow channelFlow, StoryFragment storyFragment) {
        this.upstream = channelFlow;
        this.viewModel = storyFragment;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new adapter is built per collection, but all of them share the one StoryFragment given
        // at construction.
        PageSelectCollector pageSelectCollector = new PageSelectCollector(collector, viewModel);
        Object o = upstream.collect(pageSelectCollector, continuation);
        // If upstream suspends, the marker is returned as is; any other result is reported as
        // Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
