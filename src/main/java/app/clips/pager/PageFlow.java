/*
 * Adapts a MutableStateFlow, held under its read-only StateFlow type, so that each collection
 * routes values through a new PageCollector around the caller's collector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PageFlow implements Flow {

    public final StateFlow upstream;

    public PageFlow(MutableStateFlow mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        PageCollector pageCollector = new PageCollector(collector);
        // Passing the caller's continuation down lets the upstream collect suspend that caller
        // directly.
        Object o = upstream.collect(pageCollector, continuation);
        // The suspension marker goes up unchanged; any other result becomes Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
