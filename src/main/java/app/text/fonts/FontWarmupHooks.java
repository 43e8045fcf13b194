/*
 * Holds a preload hook with an empty body, so calling it loads nothing.
 */
package app.text.fonts;

public final class FontWarmupHooks {

    // Intentionally empty.
    public static void preload() { }
}
