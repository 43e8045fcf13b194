/*
 * Tap event that records whether the tap landed near the left edge, compared by that flag alone.
 */
package app.clips.pager;

public final class PageTapped extends PageEvent {

    public final boolean nearLeftEdge;

    public PageTapped(boolean nearLeftEdge) {
        this.nearLeftEdge = nearLeftEdge;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PageTapped)) return false;
        PageTapped pageTapped = (PageTapped) o;
        return nearLeftEdge == pageTapped.nearLeftEdge;
    }

    @Override
    public final int hashCode() {
        // The hash is 1 for true and 0 for false, which matches equals on the single flag.
        int i = this.nearLeftEdge ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        return i;
    }

    @Override
    public final String toString() {
        return "PageTapped(nearLeftEdge=" + nearLeftEdge + ')';
    }
}
