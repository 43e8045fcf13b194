/*
 * Marker action with no fields, passed around as its one shared instance from the static field
 * below.
 */
package app.actions;

import org.jetbrains.annotations.NotNull;

public final class RetryAction extends UiAction {
    @NotNull
    public static final RetryAction instance = new RetryAction();
}
