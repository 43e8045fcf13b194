/*
 * Empty marker interface; StateHolder implements it.
 */
package app.clips.pager;

public interface ViewStateMarker {
}
