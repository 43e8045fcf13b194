/*
 * Holds three Provider references as one immutable value.
 */
package app.clips.pager;

import app.core.PageListener;
import javax.inject.Provider;

public final class TripleRef {

    public final Provider first;
    public final Provider second;
    public final Provider third;

    /**
     * The PageListener argument can go into a Provider field only because PageListener is a
     * Provider subtype.
     */
    public TripleRef(Provider first, PageListener second, Provider third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
