/*
 * Abstract state with a single variant, Idle, offered as one shared instance.
 */
package checkout2;

import org.jetbrains.annotations.NotNull;

public abstract class EmptyState {

    public static final class Idle extends EmptyState {
        @NotNull
        public static final Idle instance = new Idle();
    }
}
