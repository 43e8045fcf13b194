/*
 * Empty marker interface; PairSourceHolder implements it.
 */
package app.clips.pager;

public interface PairMarker {
}
