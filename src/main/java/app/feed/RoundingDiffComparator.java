/*
 * Orders IndexedRounding items by roundingDiff in descending order: diffs 0.2 and 0.7 compare so
 * that 0.7 comes first.
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class RoundingDiffComparator implements Comparator<IndexedRounding> {
   @Override
   public final int compare(IndexedRounding a, IndexedRounding b) {
      return ComparisonsKt.compareValues(b.roundingDiff, a.roundingDiff);
   }
}
