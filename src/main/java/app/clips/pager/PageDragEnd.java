/*
 * Single shared instance; without an equals override, it compares by identity.
 */
package app.clips.pager;

public final class PageDragEnd extends PageDragEvent {

    public static final PageDragEnd instance = new PageDragEnd();
}
