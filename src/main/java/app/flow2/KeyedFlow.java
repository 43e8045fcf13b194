package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import flow.Flow;
import flow.FlowCollector;
import flow.HotFlow;

/**
 * Wraps source so each value reaches the collector through MapDefaultingCollector, built with key.
 */
public final class KeyedFlow implements Flow {

    public final HotFlow source;
    public final String key;

    public KeyedFlow(HotFlow source, String key) {

        this.source = source;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        MapDefaultingCollector collector2 = new MapDefaultingCollector(collector, key);
        Object result = source.collect(collector2, continuation);
        // The suspension marker has to be passed up unchanged; any other result means collection
        // finished, so Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
