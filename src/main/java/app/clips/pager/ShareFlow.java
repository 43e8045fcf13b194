/*
 * Adapts a StateFlow, stored under its SharedFlow supertype, so that each collection routes values
 * through a new ValueFilterCollector wrapped around the caller's collector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ShareFlow implements Flow {

    public final SharedFlow upstream;

    public ShareFlow(StateFlow stateFlow) {
        this.upstream = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ValueFilterCollector mapper = new ValueFilterCollector(collector);
        Object object = upstream.collect(mapper, continuation);
        // When upstream suspends, its marker is returned as is so the caller resumes later; any
        // other result is reported as Unit.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
