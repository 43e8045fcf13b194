/*
 * Abstract root for the drag, idle, settled and tapped page events.
 */
package app.clips.pager;

public abstract class PageEvent {
}
