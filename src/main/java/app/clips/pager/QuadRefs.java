package app.clips.pager;

import app.core.PageListener;
import ax.a_2;

/**
 * Holder of four references; the second must be a PageListener.
 */
public final class QuadRefs {

    public final a_2 first;
    public final a_2 second;
    public final a_2 third;
    public final a_2 fourth;

    /**
     * Second is typed as PageListener here, yet stored in an a_2 field.
     */
    public QuadRefs(a_2 first, PageListener second, a_2 third, a_2 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
