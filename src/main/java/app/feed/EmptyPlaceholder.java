/*
 * A final class with no declared members beyond the implicit default constructor.
 */
package app.feed;

public final class EmptyPlaceholder {
}
