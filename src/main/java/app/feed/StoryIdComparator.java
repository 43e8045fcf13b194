package app.feed;

import com.torsano.domain.entities.stories.Story;

import sorting.Comparisons;

import java.util.Comparator;

public final class StoryIdComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      // Ascending by story id.
      return Comparisons.compare(a.getId(), b.getId());
   }
}
