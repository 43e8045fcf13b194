/*
 * Orders entries by their story's sort order, ascending: sort orders 3 and 1 compare so that 1
 * comes first.
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class EntrySortOrderComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      return ComparisonsKt.compareValues(a.getStory().getSortOrder(), b.getStory().getSortOrder());
   }
}
