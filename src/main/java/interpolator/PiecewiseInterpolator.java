/*
 * Maps animation progress through a table of evenly spaced samples, blending the two samples that
 * bracket the input.
 */
package interpolator;

import android.view.animation.Interpolator;

import util.Lerp;

public abstract class PiecewiseInterpolator implements Interpolator {
  public final float[] values;
  public final float step;

  public PiecewiseInterpolator(float[] values) {
    this.values = values;
    this.step = 1.0f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(float input) {
    // Out-of-range input is clamped to exactly 0 or 1, regardless of the table's end values.
    if (input >= 1.0f) {
      return 1.0f;
    }
    if (input <= 0.0f) {
      return 0.0f;
    }
    // Pick the segment of the value table that contains the input
    int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
    // Fraction through the segment: with five values (step 0.25), input 0.6 gives position 2 and
    // (0.6 - 0.5) / 0.25 = 0.4.
    float quantizedNormalizedProgress = (input - (position * step)) / step;
    float quantizedProgressFrom = values[position];
    float quantizedProgressTo = values[position + 1];
    return Lerp.lerp(quantizedProgressTo, quantizedProgressFrom, quantizedNormalizedProgress, quantizedProgressFrom);
  }
}
