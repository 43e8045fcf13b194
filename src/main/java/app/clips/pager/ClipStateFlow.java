/*
 * Wraps any Flow so that each collection passes its values through a new ClipStateCollector around
 * the caller's collector.
 */
package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ClipStateFlow implements Flow {

    public final Flow upstream;

    public ClipStateFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ClipStateCollector clipCollector = new ClipStateCollector(flowCollector);
        Object object = upstream.collect(clipCollector, continuation);
        // The suspension marker is returned unchanged so the caller resumes later; otherwise Unit
        // is returned.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
