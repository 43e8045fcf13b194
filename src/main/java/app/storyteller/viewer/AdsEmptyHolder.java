/*
 * Empty final class with no members, state or behavior.
 */
package app.storyteller.viewer;

public final class AdsEmptyHolder {
}
