/*
 * Lists the five outcomes an ad click can lead to, with a shared companion object.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;

public enum ClickAction {
    WEB,
    EXTERNAL_APP,
    IN_APP,
    STORE,
    NONE;

    @NotNull
    public static final ClickActionCompanion Companion = new ClickActionCompanion();
}
