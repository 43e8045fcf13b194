package app.feed;

import sorting.Comparisons;

import java.util.Comparator;

public final class EntrySortOrderComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      // Ascending by the wrapped story's sort order.
      return Comparisons.compare(a.story.getSortOrder(), b.story.getSortOrder());
   }
}
