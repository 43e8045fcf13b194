package app.feed;

import sorting.Comparisons;

import java.util.Comparator;

public final class PinnedFirstComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      // Arguments are swapped, so pinned stories sort before unpinned ones.
      return Comparisons.compare(b.story.isPinned(), a.story.isPinned());
   }
}
