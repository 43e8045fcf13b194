/*
 * Puts entries whose story is live ahead of non-live ones, because swapping the arguments ranks
 * true before false.
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class LiveFirstComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      return ComparisonsKt.compareValues(b.getStory().isLive(), a.getStory().isLive());
   }
}
