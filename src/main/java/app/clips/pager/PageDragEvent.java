/*
 * Abstract base with no members; PageDragStart and PageDragEnd extend it.
 */
package app.clips.pager;

public abstract class PageDragEvent {
}
