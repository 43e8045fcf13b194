/*
 * Holds a reset hook whose body is empty, so calling it changes nothing.
 */
package app.text.fonts;

public final class FontTraceHooks {

    // Intentionally empty.
    public static void reset() {
    }
}
