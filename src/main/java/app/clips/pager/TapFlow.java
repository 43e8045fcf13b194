/*
 * Adapts a MutableStateFlow, held under its read-only StateFlow type, so that each collection
 * feeds values through a new FilteringCollector around the caller's collector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TapFlow implements Flow {

    public final StateFlow upstream;

    public TapFlow(MutableStateFlow mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FilteringCollector filteringCollector = new FilteringCollector(collector);
        // The caller's continuation is passed down, so the upstream collect can suspend that
        // caller directly.
        Object o = upstream.collect(filteringCollector, continuation);
        // If upstream suspends, the marker is passed back so the caller resumes later; any other
        // result becomes Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
