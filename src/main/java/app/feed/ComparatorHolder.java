package app.feed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;


public final class ComparatorHolder {
  // Live clips first, then by viewed flag, then by sort order.
  public static final Comparator comparator = ComparisonsKt.then(ComparisonsKt.then(new LiveClipComparator(), new ZOrderComparator()), new ClipSortOrderComparator());
}
