/*
 * Puts live clips ahead of non-live ones, because the reversed arguments rank true before false.
 */
package app.feed;

import app.clip.model.Clip;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class LiveClipComparator implements Comparator<Clip> {
   @Override
   public final int compare(Clip a, Clip b) {
      return ComparisonsKt.compareValues(b.isLive(), a.isLive());
   }
}
