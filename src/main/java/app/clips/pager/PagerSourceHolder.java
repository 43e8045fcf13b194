/*
 * Holds one TripleRef value and tags it with SourceMarker.
 */
package app.clips.pager;

public final class PagerSourceHolder implements SourceMarker {

    public final TripleRef source;

    public PagerSourceHolder(TripleRef source) {
        this.source = source;
    }
}
