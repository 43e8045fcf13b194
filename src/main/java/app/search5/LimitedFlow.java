package app.search5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import flow.Flow;
import flow.FlowCollector;
import flow.HotFlow;
import flow.MutableHotFlow;

/**
 * Passes source values through LimitedCollector before they reach the collector.
 */
public final class LimitedFlow implements Flow {

    public final HotFlow source;

    public LimitedFlow(MutableHotFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        LimitedCollector limitedCollector = new LimitedCollector(collector);
        Object result = source.collect(limitedCollector, continuation);
        // Returns the suspension marker unchanged; a completed collection gives Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

}
