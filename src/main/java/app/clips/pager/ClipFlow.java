package app.clips.pager;

import app.storyteller.viewer.SpacerInsertingCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.e1_2;
import tx.f_2;
import tx.g_2;
import tx.u1_2;

/**
 * Flow over a mutable state flow whose values pass through a SpacerInsertingCollector before
 * reaching downstream.
 */
public final class ClipFlow implements f_2 {

    public final e1_2 upstream;

    public ClipFlow(u1_2 mutableStateFlow) {
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        // The second argument 1 selects that collector's behaviour; changing it changes what is
        // emitted.
        SpacerInsertingCollector spacerInsertingCollector = new SpacerInsertingCollector(collector, 1);
        Object object = upstream.collect(spacerInsertingCollector, continuation);
        // The suspension marker is returned unchanged so the caller resumes properly.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
