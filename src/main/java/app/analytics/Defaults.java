/*
 * Holds one shared instance of an otherwise empty class, reached through the static field.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class Defaults {
    @NotNull
    public static final Defaults instance = new Defaults();
}
