/*
 * Provides one eagerly created SharedInstance through the static INSTANCE field.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public final class SharedInstance {

    @NotNull
    public static final SharedInstance INSTANCE = new SharedInstance();
}
