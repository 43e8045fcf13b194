package app.feed;

import sorting.Comparisons;

import java.util.Comparator;

public final class InputIndexComparator implements Comparator<IndexedRounding> {
   @Override
   public final int compare(IndexedRounding a, IndexedRounding b) {
      // Ascending input index, putting items back into their original order.
      return Comparisons.compare(a.inputIndex, b.inputIndex);
   }
}
