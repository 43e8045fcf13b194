/*
 * Declares an empty final class with no fields or methods.
 */
package app.text.fonts;

public final class FontDefaults {
}
