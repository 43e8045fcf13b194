/*
 * Single shared instance; without an equals override, it compares by identity.
 */
package app.clips.pager;

public final class PageIdle extends PageEvent {

    public static final PageIdle instance = new PageIdle();
}
