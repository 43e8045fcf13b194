/*
 * Three stateless transition kinds, each a final subclass of one abstract type exposing a shared
 * INSTANCE, so callers select one by reference or type.
 */
package address.picker;

import org.jetbrains.annotations.NotNull;

public abstract class Transition2 {
    public static final class Fade2 extends Transition2 {
        @NotNull
        public static final Fade2 INSTANCE = new Fade2();
    }

    public static final class Slide extends Transition2 {
        @NotNull
        public static final Slide INSTANCE = new Slide();
    }

    public static final class Scale extends Transition2 {
        @NotNull
        public static final Scale INSTANCE = new Scale();
    }
}
