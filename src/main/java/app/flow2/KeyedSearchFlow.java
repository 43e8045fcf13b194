/*
 * Wraps a state flow so that each collection routes every upstream value through a
 * DefaultingCollector, built from the stored key, in front of the caller's collector.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class KeyedSearchFlow implements Flow {

    public final StateFlow source;
    public final String key;

    public KeyedSearchFlow(StateFlow source, String key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A fresh wrapper is made on every collect call, so concurrent collectors share only the
        // key and the source.
        DefaultingCollector defaultingCollector = new DefaultingCollector(collector, key);
        Object collectApplicableResult = source.collect(defaultingCollector, continuation);
        // A StateFlow collection never returns normally, so in practice the suspension marker is
        // returned or an exception propagates.
        return collectApplicableResult == CoroutineSingletons.COROUTINE_SUSPENDED ? collectApplicableResult : Unit.INSTANCE;
    }
}
