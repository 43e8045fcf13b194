/*
 * Wraps a flow so that every collection routes upstream values through an InvertingCollector
 * before they reach the caller's collector.
 */
package app.search5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {

    public final Flow source;

    public FilteredFlow(Flow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        InvertingCollector invertingCollector = new InvertingCollector(collector);
        Object result = source.collect(invertingCollector, continuation);
        // The suspension marker passes through unchanged; a normal finish becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
