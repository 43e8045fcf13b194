/*
 * Single shared instance; without an equals override, it compares by identity.
 */
package app.clips.pager;

public final class PageScrollIdle extends PageDrag {

    public static final PageScrollIdle instance = new PageScrollIdle();
}
