package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f1_2;
import tx.f_2;
import tx.g_2;
import tx.i1_2;

/**
 * Flow over a channel flow whose collector also gets the StoryFragment for page selection.
 */
public final class PageSelectFlow implements f_2 {

    public final i1_2 upstream;

    public final StoryFragment viewModel;

    public PageSelectFlow(f1_2 channelFlow, StoryFragment storyFragment) {
        this.upstream = channelFlow;
        this.viewModel = storyFragment;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        // A new collector per collect call keeps separate collections independent.
        PageSelectCollector pageSelectCollector = new PageSelectCollector(collector, viewModel);
        Object o = upstream.collect(pageSelectCollector, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
