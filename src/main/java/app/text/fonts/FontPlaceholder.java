/*
 * Declares an empty final class with no members or behavior.
 */
package app.text.fonts;

public final class FontPlaceholder {
}
