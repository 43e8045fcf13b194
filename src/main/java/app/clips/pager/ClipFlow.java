/*
 * Adapts a MutableStateFlow, held under its read-only StateFlow type. Each collection routes
 * values through a new SpacerInsertingCollector, built from the caller's collector and the integer
 * 1, which is passed on as given.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import app.storyteller.viewer.SpacerInsertingCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ClipFlow implements Flow {

    public final StateFlow upstream;

    public ClipFlow(MutableStateFlow mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A fresh adapter is made per collect call, so concurrent collectors never share one.
        SpacerInsertingCollector spacerInsertingCollector = new SpacerInsertingCollector(collector, 1);
        Object object = upstream.collect(spacerInsertingCollector, continuation);
        // A suspension marker is passed up as is so the caller resumes later; anything else
        // becomes Unit.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
