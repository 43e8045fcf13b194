package app.feed;

import com.torsano.domain.entities.stories.Story;

import sorting.Comparisons;

import java.util.Comparator;

public final class PublishAtDescComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      // Arguments are swapped, so later publish times sort first (descending).
      return Comparisons.compare(b.getPublishAt(), a.getPublishAt());
   }
}
