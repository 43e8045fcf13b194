/*
 * Two sheet states, dismissed and shown, each exposed as one shared instance that can be compared
 * by reference.
 */
package app.state2;

import org.jetbrains.annotations.NotNull;

public abstract class SheetState {
    public static final class Dismissed extends SheetState {

        @NotNull
        public static final Dismissed instance = new Dismissed();

    }

    public static final class Shown extends SheetState {

        @NotNull
        public static final Shown instance = new Shown();

    }

}
