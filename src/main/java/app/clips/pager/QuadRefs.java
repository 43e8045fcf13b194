package app.clips.pager;

import app.core.PageListener;
import javax.inject.Provider;

/**
 * Holder of four references; the second must be a PageListener.
 */
public final class QuadRefs {

    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;

    /**
     * Second is typed as PageListener here, yet stored in a Provider field.
     */
    public QuadRefs(Provider first, PageListener second, Provider third, Provider fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
