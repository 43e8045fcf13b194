package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.e1_2;
import tx.f_2;
import tx.g_2;

/**
 * Flow that routes upstream values through an ActionButtonVisibilityCollector wrapping the
 * downstream collector.
 */
public final class SelectionFlow implements f_2 {

    public final e1_2 upstream;

    public SelectionFlow(e1_2 basketItemsState) {
        this.upstream = basketItemsState;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        ActionButtonVisibilityCollector actionButtonVisibilityCollector = new ActionButtonVisibilityCollector(collector);
        Object o = upstream.collect(actionButtonVisibilityCollector, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
