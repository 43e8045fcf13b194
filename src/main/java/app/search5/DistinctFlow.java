/*
 * Wraps a flow so that each collection sends every upstream value through an InvertedFlowCollector
 * placed around the caller's collector.
 */
package app.search5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DistinctFlow implements Flow {

    public final Flow source;

    public DistinctFlow(Flow source) {
        super();
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        InvertedFlowCollector invertedFlowCollector = new InvertedFlowCollector(collector);
        Object result = source.collect(invertedFlowCollector, continuation);
        // The suspension marker goes back untouched so the caller suspends; any normal completion
        // is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
