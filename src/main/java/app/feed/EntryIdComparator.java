/*
 * Orders StoryReadStatus entries by their story's id in ascending natural order, with a null id
 * first.
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class EntryIdComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      return ComparisonsKt.compareValues(a.getStory().getId(), b.getStory().getId());
   }
}
