/*
 * Abstract event under PageEvent; PageDragVertical and PageScrollIdle extend it.
 */
package app.clips.pager;

public abstract class PageDrag extends PageEvent {
}
