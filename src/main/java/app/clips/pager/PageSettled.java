/*
 * Single shared instance; without an equals override, it compares by identity.
 */
package app.clips.pager;

public final class PageSettled extends PageEvent {

    public static final PageSettled instance = new PageSettled();
}
