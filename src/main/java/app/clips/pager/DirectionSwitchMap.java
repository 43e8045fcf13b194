/*
 * Lookup table from SwipeDirection ordinal to case number, built once at class load.
 */
package app.clips.pager;

public abstract class DirectionSwitchMap {

    public static final int[] $SwitchMap$app$clips$pager$SwipeDirection;

    static {
        int[] is = new int[SwipeDirection.values().length];
        try {
            // Only ordinal 0, LEFT, maps to case 1; the other three directions keep 0.
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$clips$pager$SwipeDirection = is;
    }
}
