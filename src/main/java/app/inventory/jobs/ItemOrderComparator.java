/*
 * Orders Category2 items by ascending getOrder value; both raw arguments are cast, so any other
 * element type throws ClassCastException.
 */
package app.inventory.jobs;

import java.util.Comparator;

import app.category2.Category2;

import kotlin.comparisons.ComparisonsKt;

public final class ItemOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Category2) obj).getOrder(), ((Category2) obj2).getOrder());
    }
}
