package app.init;

import org.jetbrains.annotations.NotNull;

import tx.FlowUtils;
import tx.MutableStateFlow;
import tx.MutableStateFlowFactory;
import tx.StateFlow;

public final class Flows {
    @NotNull
    public static final Flows INSTANCE = new Flows();
    @NotNull
    public static final MutableStateFlow enabled = MutableStateFlowFactory.create(Boolean.FALSE);
    @NotNull
    public static final StateFlow enabledState = FlowUtils.asStateFlow(enabled);
}
