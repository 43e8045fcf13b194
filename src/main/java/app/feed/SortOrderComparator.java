package app.feed;

import com.torsano.domain.entities.stories.Story;

import sorting.Comparisons;

import java.util.Comparator;

public final class SortOrderComparator implements Comparator<Story> {
  @Override
  public int compare(Story a, Story b) {
    // Ascending sort order value.
    return Comparisons.compare(a.getSortOrder(), b.getSortOrder());
  }
}
