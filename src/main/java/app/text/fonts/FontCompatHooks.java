/*
 * Holds a flush hook whose body is empty, so calling it does nothing.
 */
package app.text.fonts;

public final class FontCompatHooks {

    // Intentionally empty.
    public static void flush() {
    }
}
