/*
 * Single shared instance; without an equals override, it compares by identity.
 */
package app.clips.pager;

public final class PageDragStart extends PageDragEvent {

    public static final PageDragStart instance = new PageDragStart();
}
