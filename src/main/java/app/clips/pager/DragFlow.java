package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g_2;

/**
 * Flow that routes upstream values through a PageIdCollector wrapping the downstream collector.
 */
public final class DragFlow implements f_2 {

    public final f_2 upstream;

    public DragFlow(f_2 flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(g_2 flowCollector, Continuation continuation) {
        PageIdCollector pageIdCollector = new PageIdCollector(flowCollector);
        Object object = upstream.collect(pageIdCollector, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
