/*
 * Marker action with no fields, passed around as its one shared instance from the static field
 * below.
 */
package app.actions;

import org.jetbrains.annotations.NotNull;

public final class CloseAction extends UiAction {

    @NotNull
    public static final CloseAction instance = new CloseAction();
}
