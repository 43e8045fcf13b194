package app.search5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Wraps a state flow so that every collection routes its values through a NotEmptyFlowCollector
 * ahead of the caller's collector.
 */
public final class SortedFlow implements Flow {
    public final StateFlow source;

    public SortedFlow(MutableStateFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        NotEmptyFlowCollector notEmptyFlowCollector = new NotEmptyFlowCollector(collector);
        Object result = source.collect(notEmptyFlowCollector, continuation);
        // A StateFlow collection never completes normally, so this yields the suspension marker or
        // throws.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
