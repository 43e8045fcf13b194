package app.feed;

import com.torsano.domain.entities.stories.Story;

import sorting.Comparisons;

import java.util.Comparator;

public final class ReadStatusComparator implements Comparator<Story> {
   @Override
   public final int compare(Story a, Story b) {
      // Ascending read flag: unread (false) stories sort before read ones.
      return Comparisons.compare(a.isRead(), b.isRead());
   }
}
