/*
 * Final class with no fields or methods; it only declares a type.
 */
package app.clips.pager;

public final class ScrollHelper {
}
