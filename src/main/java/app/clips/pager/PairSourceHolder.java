/*
 * Holds one PairRef value and tags it with PairMarker.
 */
package app.clips.pager;

public final class PairSourceHolder implements PairMarker {

    public final PairRef sourcePair;

    public PairSourceHolder(PairRef sourcePair) {
        this.sourcePair = sourcePair;
    }
}
