package app.feed;

import sorting.ComparatorChain;
import sorting.Comparisons;

import org.jetbrains.annotations.NotNull;

public final class ComparatorHolder {
  // Live clips first, then by viewed flag, then by sort order.
  public static final ComparatorChain comparator = Comparisons.chain(Comparisons.chain(new LiveClipComparator(), new ZOrderComparator()), new ClipSortOrderComparator());
  /**
   * Shared static instance, created once when the class loads.
   */
  @NotNull
  public static final LinkViewModelCompanion Companion = new LinkViewModelCompanion();
}
