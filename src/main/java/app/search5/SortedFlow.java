package app.search5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import flow.Flow;
import flow.FlowCollector;
import flow.HotFlow;
import flow.MutableHotFlow;

/**
 * Passes source values through NotEmptyFlowCollector before they reach the downstream collector.
 */
public final class SortedFlow implements Flow {
    public final HotFlow source;

    public SortedFlow(MutableHotFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        NotEmptyFlowCollector notEmptyFlowCollector = new NotEmptyFlowCollector(collector);
        Object result = source.collect(notEmptyFlowCollector, continuation);
        // COROUTINE_SUSPENDED is returned as is; a completed collection returns Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
