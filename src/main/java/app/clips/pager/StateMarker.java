/*
 * Empty marker interface; SourceHolder implements it.
 */
package app.clips.pager;

public interface StateMarker {
}
