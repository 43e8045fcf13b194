/*
 * Holds a single static float size constant equal to 320.
 */
package di4;

public final class Dimens {
    public static final float DEFAULT_SIZE = ((float) 320);
}
