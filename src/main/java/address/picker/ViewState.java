/*
 * Three stateless view states (empty, loaded and failed), each a final subclass carrying no data
 * and exposing a shared INSTANCE for reference or type checks.
 */
package address.picker;

import org.jetbrains.annotations.NotNull;

public abstract class ViewState {
    public static final class Empty extends ViewState {
        @NotNull
        public static final Empty INSTANCE = new Empty();
    }

    public static final class Loaded extends ViewState {
        @NotNull
        public static final Loaded INSTANCE = new Loaded();
    }

    public static final class Failed extends ViewState {
        @NotNull
        public static final Failed INSTANCE = new Failed();
    }
}
