/*
 * Orders Product items by ascending getSortOrder value; both raw arguments are cast, so any other
 * element type throws ClassCastException.
 */
package app.inventory.jobs;

import java.util.Comparator;

import app.processing2.Product;

import kotlin.comparisons.ComparisonsKt;

public final class ShapeComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Product) obj).getSortOrder(), ((Product) obj2).getSortOrder());
    }
}
