/*
 * Declares no members, so it holds no state and has no behaviour.
 */
package app.search5;

public final class SortDefaults {
}
