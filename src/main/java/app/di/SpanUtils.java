package app.di;

import android.text.SpannableStringBuilder;

/**
 * Spannable helpers used when building feature components.
 */
public final class SpanUtils {
   // Drops an existing span of the same class covering the same range with flags 33 before setting the new one.
   public static void setUniqueSpan(SpannableStringBuilder builder, Object span, int start, int end) {
      // getSpans also returns spans that only overlap or touch the range, hence the exact bounds
      // check.
      for (Object existingSpan : builder.getSpans(start, end, span.getClass())) {
         if (builder.getSpanStart(existingSpan) == start && builder.getSpanEnd(existingSpan) == end && builder.getSpanFlags(existingSpan) == 33) {
            builder.removeSpan(existingSpan);
         }
      }

      builder.setSpan(span, start, end, 33);
   }
}
