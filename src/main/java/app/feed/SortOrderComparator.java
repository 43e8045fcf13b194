/*
 * Orders stories by sort order, ascending: sort orders 5 and 2 compare so that 2 comes first, and
 * a null sort order ranks first.
 */
package app.feed;

import com.torsano.domain.entities.stories.Story;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SortOrderComparator implements Comparator<Story> {
  @Override
  public int compare(Story a, Story b) {
    return ComparisonsKt.compareValues(a.getSortOrder(), b.getSortOrder());
  }
}
