/*
 * Orders stories by publish time in descending order: swapping the arguments puts a later
 * publishAt ahead of an earlier one.
 */
package app.feed;

import com.torsano.domain.entities.stories.Story;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PublishAtDescComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      return ComparisonsKt.compareValues(b.getPublishAt(), a.getPublishAt());
   }
}
