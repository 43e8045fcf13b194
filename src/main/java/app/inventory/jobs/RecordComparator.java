package app.inventory.jobs;

import java.util.Comparator;

import app.category2.SpecialCategory;

import ordering.Comparisons;

/**
 * Orders SpecialCategory items by order; other argument types throw ClassCastException.
 */
public final class RecordComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Comparisons.compare(((SpecialCategory) obj).order, ((SpecialCategory) obj2).order);
    }
}
