package app.clips.pager;

import javax.inject.Provider;

/**
 * Holds two Provider references as one immutable value.
 */
public final class PairRef {

    public final Provider first;
    public final Provider second;

    public PairRef(Provider first, Provider second) {
        this.first = first;
        this.second = second;
    }
}
