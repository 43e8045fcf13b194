package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g_2;

/**
 * Flow that re-emits the upstream through an ItemCollector wrapping the downstream collector.
 */
public final class ItemFlow implements f_2 {

    public final f_2 upstream;

    public ItemFlow(f_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        ItemCollector itemCollector = new ItemCollector(collector);
        Object o = upstream.collect(itemCollector, continuation);
        // A suspended upstream must be passed back unchanged so the coroutine can resume later.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
