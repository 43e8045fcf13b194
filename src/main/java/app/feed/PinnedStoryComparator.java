/*
 * Orders stories with pinned ones first, because calling compareValues(b, a) makes true sort ahead
 * of false.
 */
package app.feed;

import com.torsano.domain.entities.stories.Story;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PinnedStoryComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      return ComparisonsKt.compareValues(b.isPinned(), a.isPinned());
   }
}
