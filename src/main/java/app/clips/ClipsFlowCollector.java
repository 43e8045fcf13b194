/*
 * Exposes a StateFlow as a Flow whose collection passes through a ClipIdFilter bound to one clip
 * id.
 */
package app.clips;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ClipsFlowCollector implements Flow {

    public final StateFlow flow;
    public final String clipId;

    public ClipsFlowCollector(StateFlow flow, String clipId) {
        this.flow = flow;
        this.clipId = clipId;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Collects the upstream through ClipIdFilter. COROUTINE_SUSPENDED is passed back so the
        // coroutine resumes later, and any other result means collection has ended, so Unit is
        // returned.
        Object collectResult = flow.collect(new ClipIdFilter(collector, clipId), continuation);
        if (collectResult == CoroutineSingletons.COROUTINE_SUSPENDED) return collectResult;
        return Unit.INSTANCE;
    }
}
