/*
 * Orders IndexedRounding values by ascending inputIndex: indices 4 and 1 compare so that 1 comes
 * first.
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class InputIndexComparator implements Comparator<IndexedRounding> {
   @Override
   public final int compare(IndexedRounding a, IndexedRounding b) {
      return ComparisonsKt.compareValues(a.inputIndex, b.inputIndex);
   }
}
