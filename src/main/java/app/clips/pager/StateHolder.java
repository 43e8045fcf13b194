/*
 * Holds one PageStateSource value and tags it with ViewStateMarker.
 */
package app.clips.pager;

public final class StateHolder implements ViewStateMarker {

    public final PageStateSource source;

    public StateHolder(PageStateSource pageStateSource) {
        this.source = pageStateSource;
    }
}
