/*
 * Abstract base type with one shared, stateless subclass instance usable as a default.
 */
package app.base;

import org.jetbrains.annotations.NotNull;

public abstract class BaseModel {

    public static final class DefaultInstance extends BaseModel {

        @NotNull public static final DefaultInstance INSTANCE = new DefaultInstance();
    }
}
