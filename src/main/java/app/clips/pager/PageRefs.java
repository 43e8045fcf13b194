package app.clips.pager;

import javax.inject.Provider;

/**
 * Immutable holder of three Provider references, passed together as one value.
 */
public final class PageRefs {

    public final Provider first;
    public final Provider second;
    public final Provider third;

    public PageRefs(Provider first, Provider second, Provider third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
