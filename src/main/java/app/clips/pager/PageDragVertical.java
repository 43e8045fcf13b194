/*
 * Drag event that carries a vertical distance and is compared by value.
 */
package app.clips.pager;

public final class PageDragVertical extends PageDrag {

    public final float distance;

    public PageDragVertical(float distance) {
        this.distance = distance;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PageDragVertical)) return false;
        PageDragVertical pageDragVertical = (PageDragVertical) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. hashCode uses
        // floatToIntBits, so equal events always hash alike.
        return Float.compare(distance, pageDragVertical.distance) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(distance);
    }

    @Override
    public final String toString() {
        return "PageDragVertical(distance=" + distance + ')';
    }
}
