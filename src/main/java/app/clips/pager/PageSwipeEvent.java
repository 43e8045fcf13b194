/*
 * Abstract class with no members; it only declares a base type.
 */
package app.clips.pager;

public abstract class PageSwipeEvent {
}
