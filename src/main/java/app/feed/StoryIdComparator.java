/*
 * Orders stories by id in ascending natural order, and a null id sorts before any non-null id.
 */
package app.feed;

import com.torsano.domain.entities.stories.Story;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class StoryIdComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      return ComparisonsKt.compareValues(a.getId(), b.getId());
   }
}
