/*
 * Wraps a StateFlow so each collection passes values through a new ClipViewCollector. That
 * collector gets the caller's collector and this flow's ClipViewModel.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.StateFlow;
import com.torsano.ui.pager.ClipViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ClipViewFlow implements Flow {

    public final StateFlow upstream;
    public final ClipViewModel viewModel;

    public ClipViewFlow(StateFlow basketItemsState, ClipViewModel clipViewModel) {
        this.upstream = basketItemsState;
        this.viewModel = clipViewModel;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every collection gets its own adapter, but all of them share the one view model given at
        // construction.
        ClipViewCollector adsClipCollector = new ClipViewCollector(collector, viewModel);
        Object o = upstream.collect(adsClipCollector, continuation);
        // If upstream suspends, its marker is passed back so the caller resumes later; any other
        // result is reported as Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
