package app.feed;

import sorting.Comparisons;

import java.util.Comparator;

public final class EntryPublishAtComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      // Arguments are swapped, so entries with later story publish times sort first.
      return Comparisons.compare(b.story.getPublishAt(), a.story.getPublishAt());
   }
}
