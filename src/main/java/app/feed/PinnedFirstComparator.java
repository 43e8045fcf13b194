/*
 * Puts entries whose story is pinned ahead of unpinned ones, because the reversed arguments rank
 * true before false.
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PinnedFirstComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      return ComparisonsKt.compareValues(b.getStory().isPinned(), a.getStory().isPinned());
   }
}
