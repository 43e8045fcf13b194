package app.actions;

import org.jetbrains.annotations.NotNull;

public final class ResetUiAction extends UiAction {

    /**
     * Single shared instance with no state.
     */
    @NotNull
    public static final ResetUiAction instance = new ResetUiAction();
}
