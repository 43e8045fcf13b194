package app.clips.pager;

import ax.a_2;

/**
 * Immutable holder of three a_2 references, passed together as one value.
 */
public final class PageRefs {

    public final a_2 first;
    public final a_2 second;
    public final a_2 third;

    public PageRefs(a_2 first, a_2 second, a_2 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
