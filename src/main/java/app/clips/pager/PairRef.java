package app.clips.pager;

import ax.a_2;

/**
 * Holds two a_2 references as one immutable value.
 */
public final class PairRef {

    public final a_2 first;
    public final a_2 second;

    public PairRef(a_2 first, a_2 second) {
        this.first = first;
        this.second = second;
    }
}
