/*
 * Empty marker interface; PagerSourceHolder implements it.
 */
package app.clips.pager;

public interface SourceMarker {
}
