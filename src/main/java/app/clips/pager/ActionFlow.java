/*
 * Wraps a StateFlow so that each collection sends its values through a new ActionCollector built
 * around the caller's collector; nothing runs until collect is called.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActionFlow implements Flow {

    public final StateFlow upstream;

    public ActionFlow(StateFlow basketItemsState) {
        this.upstream = basketItemsState;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ActionCollector actionCollector = new ActionCollector(collector);
        Object o = upstream.collect(actionCollector, continuation);
        // If upstream suspends, its marker is passed back unchanged so the caller resumes later;
        // any other result is reported as Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
