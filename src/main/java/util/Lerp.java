package util;

/**
 * The step between two table values that interpolator/PiecewiseInterpolator.java takes:
 * (to - from) * fraction + start.
 */
public final class Lerp {
    public static float lerp(float to, float from, float fraction, float start) {
        return (to - from) * fraction + start;
    }
}
