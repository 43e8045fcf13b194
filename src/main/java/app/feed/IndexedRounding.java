/*
 * Pairs an input position with its rounding difference and an output value that can change; equals
 * and hashCode both cover all three fields, so changing output also changes equality and the hash.
 */
package app.feed;

public final class IndexedRounding {
   public final int inputIndex;

   public final float roundingDiff;

   public int output;

   /**
    * The parameter order differs from the field order: roundingDiff comes first, then inputIndex,
    * then the output value.
    */
   public IndexedRounding(float roundingDiff, int inputIndex, int out) {
      this.inputIndex = inputIndex;
      this.roundingDiff = roundingDiff;
      this.output = out;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IndexedRounding)) {
         return false;
      } else {
         IndexedRounding that = (IndexedRounding)other;
         if (this.inputIndex != that.inputIndex) {
            return false;
         } else if (Float.compare(this.roundingDiff, that.roundingDiff) != 0) {
            return false;
         } else {
            return this.output == that.output;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the fields with base 31. For example, inputIndex 2, roundingDiff 0f (hash 0) and
      // output 5 give 5 + 62*31 = 1927.
      return this.output + (this.inputIndex * 31 + Float.hashCode(this.roundingDiff)) * 31;
   }

   @Override
   public final String toString() {
      return "Helper(inputIndex=" + this.inputIndex + ", roundingDiff=" + this.roundingDiff + ", output=" + this.output + ')';
   }
}
