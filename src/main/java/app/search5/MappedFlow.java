/*
 * Wraps a state flow so that each collection sends its values through a BooleanTrueFilterCollector
 * before the caller's collector sees them.
 */
package app.search5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MappedFlow implements Flow {

    public final StateFlow source;

    /**
     * The mutable flow is stored as a read-only StateFlow; this class only reads it.
     */
    public MappedFlow(MutableStateFlow source) {
        super();
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        BooleanTrueFilterCollector filterCollector = new BooleanTrueFilterCollector(collector);
        Object result = source.collect(filterCollector, continuation);
        // A StateFlow collection never finishes normally, so either the suspension marker comes
        // back or an exception propagates.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

}
