/*
 * Holds one PageRefs value and tags it with ClipStateMarker.
 */
package app.clips.pager;

public final class ClipStateHolder implements ClipStateMarker {

    public final PageRefs state;

    public ClipStateHolder(PageRefs pageRefs) {
        this.state = pageRefs;
    }
}
