/*
 * Ordered levels held as subclasses with an int value. The INSTANCE singletons carry 0 for Low, 1
 * for Medium and 2 for High.
 */
package app.payment2;

import org.jetbrains.annotations.NotNull;

/**
 * No equals is defined, so two instances with the same value are distinct objects. Compare value
 * or use the INSTANCE singletons.
 */
public abstract class Level {
    public final int value;

    public Level(int value) {
        this.value = value;
    }

    public static final class Low extends Level {
        @NotNull
        public static final Low INSTANCE = new Low(0);

        /**
         * The constructor is public, so instances with any value can be made alongside INSTANCE.
         */
        public Low(int value) {
            super(value);
        }
    }

    public static final class Medium extends Level {
        @NotNull
        public static final Medium INSTANCE = new Medium(1);

        public Medium(int value) {
            super(value);
        }
    }

    public static final class High extends Level {
        @NotNull
        public static final High INSTANCE = new High(2);

        public High(int value) {
            super(value);
        }
    }
}
