/*
 * Wraps a StateFlow so each collection feeds values through a new ActionButtonVisibilityCollector
 * around the caller's collector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SelectionFlow implements Flow {

    public final StateFlow upstream;

    public SelectionFlow(StateFlow basketItemsState) {
        this.upstream = basketItemsState;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ActionButtonVisibilityCollector actionButtonVisibilityCollector = new ActionButtonVisibilityCollector(collector);
        // A fresh adapter is made per collect call, so concurrent collectors never share one, and
        // the caller's continuation is reused.
        Object o = upstream.collect(actionButtonVisibilityCollector, continuation);
        // If upstream suspends, its marker is passed back so the caller resumes later; otherwise
        // Unit is returned.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
