/*
 * Holds one process-wide boolean flag that starts false. Code sets it through the
 * MutableStateFlow, and observers read it through the read-only StateFlow view.
 */
package app.init;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class Flows {
    @NotNull
    public static final Flows INSTANCE = new Flows();
    @NotNull
    public static final MutableStateFlow enabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    @NotNull
    public static final StateFlow enabledState = FlowKt.asStateFlow(enabled);
}
