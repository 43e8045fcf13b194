package app.feed;

import com.torsano.domain.entities.stories.Story;

import sorting.Comparisons;

import java.util.Comparator;

public final class LiveStoryComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      // Arguments are swapped, so live stories sort before non-live ones.
      return Comparisons.compare(b.isLive(), a.isLive());
   }
}
