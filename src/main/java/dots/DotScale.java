/*
 * Dot scale kinds carrying a float size; Large, Medium and Small take it from the caller, and
 * Normal also offers a shared INSTANCE of size 0.
 */
package dots;

import org.jetbrains.annotations.NotNull;

public abstract class DotScale {
    public final float size;

    /**
     * The size is fixed at construction and is not range-checked.
     */
    public DotScale(float size) {
        this.size = size;
    }

    public static final class Large extends DotScale {
        public Large(float size) {
            super(size);
        }
    }

    public static final class Medium extends DotScale {
        public Medium(float size) {
            super(size);
        }
    }

    public static final class Small extends DotScale {
        public Small(float size) {
            super(size);
        }
    }

    public static final class Normal extends DotScale {
        @NotNull
        public static final Normal INSTANCE = new Normal(0);

        public Normal(float f) {
            super(f);
        }
    }
}
