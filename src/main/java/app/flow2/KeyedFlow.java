/*
 * Wraps a state flow so that collecting it passes each upstream value through a
 * MapDefaultingCollector, built from the stored key, before the downstream collector receives it.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class KeyedFlow implements Flow {

    public final StateFlow source;
    public final String key;

    public KeyedFlow(StateFlow source, String key) {

        this.source = source;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        MapDefaultingCollector collector2 = new MapDefaultingCollector(collector, key);
        Object result = source.collect(collector2, continuation);
        // A StateFlow collection never completes normally, so this either hands back the
        // suspension marker or throws. The Unit branch follows the general suspend convention.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
