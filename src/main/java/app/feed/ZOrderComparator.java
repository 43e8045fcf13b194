/*
 * Orders clips by viewed flag in ascending order, so unviewed clips (false) come before viewed
 * ones (true).
 */
package app.feed;

import app.clip.model.Clip;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ZOrderComparator implements Comparator<Clip> {
   @Override
   public final int compare(Clip a, Clip b) {
      return ComparisonsKt.compareValues(a.isViewed(), b.isViewed());
   }
}
