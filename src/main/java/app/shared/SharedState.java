/*
 * Process-wide mutable state held in static fields: an initialization flag and a set of strings.
 */
package app.shared;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public final class SharedState {

    @NotNull public static final SharedState INSTANCE = new SharedState();

    public static boolean initialized;

    @NotNull
    public static HashSet<String> items = new HashSet<String>();
}
