package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.e1_2;
import tx.f_2;
import tx.g_2;
import tx.u1_2;

/**
 * One flow class whose filtering behaviour depends on mode.
 */
public final class SwitchFlow implements f_2 {

    // Selects which collector wraps the downstream collector
    public final int mode;
    public final e1_2 upstream;

    public SwitchFlow(u1_2 mutableStateFlow, int mode) {
        this.mode = mode;
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(g_2 flowCollector, Continuation continuation) {
        int mode = this.mode;
        f_2 upstream = this.upstream;
        // Only 0 is matched; every other value, including negative ones, takes the default branch.
        switch (mode) {
            case 0: {
                // Mode 0 wraps the downstream in a FilteringFlowCollector.
                Object result = upstream.collect(new FilteringFlowCollector(flowCollector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any non-zero mode wraps the downstream in a FalseSkippingCollector.
                Object result = upstream.collect(new FalseSkippingCollector(flowCollector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
