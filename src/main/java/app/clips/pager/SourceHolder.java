/*
 * Holds one SourceRef value and tags it with StateMarker.
 */
package app.clips.pager;

public final class SourceHolder implements StateMarker {

    public final SourceRef source;

    public SourceHolder(SourceRef source) {
        this.source = source;
    }
}
