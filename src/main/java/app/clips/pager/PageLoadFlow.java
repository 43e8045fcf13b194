package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g_2;
import tx.t0_2;

/**
 * Flow whose collector also gets the StoryFragment so page loads can update it.
 */
public final class PageLoadFlow implements f_2 {

    public final f_2 upstream;

    public final StoryFragment viewModel;

    public PageLoadFlow(t0_2 stateFlowAdapter, StoryFragment storyFragment) {
        this.upstream = stateFlowAdapter;
        this.viewModel = storyFragment;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        // A new collector per collect call keeps separate collections independent.
        PageLoadCollector pageLoadCollector = new PageLoadCollector(collector, viewModel);
        Object o = upstream.collect(pageLoadCollector, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
