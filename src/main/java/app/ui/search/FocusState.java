/*
 * Models the focus states of a field. Three of them are stateless singletons reached through
 * INSTANCE, so they compare by identity. The fourth, UnfocusedNotEmpty, carries a keepLabel flag
 * and has value semantics: two instances with the same flag are equal, hash alike and print alike.
 */
package app.ui.search;

import org.jetbrains.annotations.NotNull;

public abstract class FocusState {

    public static final class Focused extends FocusState {
        @NotNull
        public static final Focused INSTANCE = new Focused();
    }

    public static final class Unfocused extends FocusState {
        @NotNull
        public static final Unfocused INSTANCE = new Unfocused();
    }

    public static final class UnfocusedEmpty extends FocusState {
        @NotNull
        public static final UnfocusedEmpty INSTANCE = new UnfocusedEmpty();
    }

    public static final class UnfocusedNotEmpty extends FocusState {
        public final boolean keepLabel;

        /**
         * The no-argument form sets keepLabel to false.
         */
        public UnfocusedNotEmpty() {
            this(false);
        }

        public UnfocusedNotEmpty(boolean keepLabel) {
            super();
            this.keepLabel = keepLabel;
        }

        @Override
        public @NotNull String toString() {
            return "UnfocusedNotEmpty(keepLabel=" + this.keepLabel + ')';
        }

        @Override
        public int hashCode() {
            // These are the values Boolean.hashCode uses, so equal flags always give equal hashes.
            return this.keepLabel ? 1231 : 1237;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UnfocusedNotEmpty)) {
                return false;
            }
            return this.keepLabel == ((UnfocusedNotEmpty) obj).keepLabel;
        }
    }
}
