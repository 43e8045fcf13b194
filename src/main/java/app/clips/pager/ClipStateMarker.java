/*
 * Empty marker interface; ClipStateHolder implements it.
 */
package app.clips.pager;

public interface ClipStateMarker {
}
