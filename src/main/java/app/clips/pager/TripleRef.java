package app.clips.pager;

import app.core.PageListener;
import ax.a_2;

/**
 * Holder of three references; the second must be a PageListener.
 */
public final class TripleRef {

    public final a_2 first;
    public final a_2 second;
    public final a_2 third;

    public TripleRef(a_2 first, PageListener second, a_2 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
