/*
 * Adapts a MutableStateFlow, held under its read-only StateFlow type. Each instance picks which
 * collector wraps the caller's: mode 0 uses FilteringFlowCollector, and any other mode uses
 * FalseSkippingCollector.
 */
package app.clips.pager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchFlow implements Flow {

    // Selects which collector wraps the downstream collector
    public final int mode;
    public final StateFlow upstream;

    public SwitchFlow(MutableStateFlow mutableStateFlow, int mode) {
        this.mode = mode;
        this.upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // mode is final, so every collection of one instance takes the same branch, and a new
        // adapter is built each time.
        int mode = this.mode;
        Flow upstream = this.upstream;
        switch (mode) {
            case 0: {
                Object result = upstream.collect(new FilteringFlowCollector(flowCollector), continuation);
                // The suspension marker is passed up as is so the caller resumes later; otherwise
                // Unit is returned.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            // Any mode other than 0, negative values included, lands here.
            default: {
                Object result = upstream.collect(new FalseSkippingCollector(flowCollector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
