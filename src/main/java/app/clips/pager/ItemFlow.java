/*
 * Wraps any Flow so each collection sends its values through a new ItemCollector around the
 * caller's collector.
 */
package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ItemFlow implements Flow {

    public final Flow upstream;

    public ItemFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ItemCollector itemCollector = new ItemCollector(collector);
        // The caller's continuation is passed down, so the upstream collect can suspend this
        // caller directly.
        Object o = upstream.collect(itemCollector, continuation);
        // The suspension marker is passed up unchanged; otherwise Unit is returned.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
