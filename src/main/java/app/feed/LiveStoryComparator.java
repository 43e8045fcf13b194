/*
 * Orders stories with live ones first, since compareValues(b, a) reverses the Boolean order so
 * that true precedes false.
 */
package app.feed;

import com.torsano.domain.entities.stories.Story;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class LiveStoryComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      return ComparisonsKt.compareValues(b.isLive(), a.isLive());
   }
}
