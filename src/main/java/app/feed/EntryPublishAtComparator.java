/*
 * Orders entries by story publish time with the newest first, because the arguments to
 * compareValues are swapped.
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class EntryPublishAtComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      return ComparisonsKt.compareValues(b.getStory().getPublishAt(), a.getStory().getPublishAt());
   }
}
