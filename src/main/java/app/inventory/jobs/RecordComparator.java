/*
 * Orders SpecialCategory items by ascending getOrder value; both raw arguments are cast, so any
 * other element type throws ClassCastException.
 */
package app.inventory.jobs;

import java.util.Comparator;

import app.category2.SpecialCategory;

import kotlin.comparisons.ComparisonsKt;

public final class RecordComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((SpecialCategory) obj).getOrder(), ((SpecialCategory) obj2).getOrder());
    }
}
