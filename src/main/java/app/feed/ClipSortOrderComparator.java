/*
 * Orders clips by ascending sort order, and compareValues places a null sort order before any
 * non-null one.
 */
package app.feed;

import app.clip.model.Clip;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ClipSortOrderComparator implements Comparator<Clip> {
   @Override
   public final int compare(Clip a, Clip b) {
      return ComparisonsKt.compareValues(a.getSortOrder(), b.getSortOrder());
   }
}
