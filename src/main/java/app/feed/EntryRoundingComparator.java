/*
 * Orders entries by read flag in ascending order, so unread entries (false) come before read ones
 * (true).
 */
package app.feed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class EntryRoundingComparator implements Comparator<StoryReadStatus> {
   @Override
   public final int compare(StoryReadStatus a, StoryReadStatus b) {
      return ComparisonsKt.compareValues(a.isRead(), b.isRead());
   }
}
