/*
 * Orders stories by read flag in ascending order, so unread stories (false) sort before read ones
 * (true).
 */
package app.feed;

import com.torsano.domain.entities.stories.Story;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ReadStatusComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      return ComparisonsKt.compareValues(a.isRead(), b.isRead());
   }
}
