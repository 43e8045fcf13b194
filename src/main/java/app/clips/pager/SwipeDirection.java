/*
 * Four swipe directions; DirectionSwitchMap relies on their ordinals, so keep this order.
 */
package app.clips.pager;

public enum SwipeDirection {
    LEFT,
    RIGHT,
    UP,
    BOTTOM
}
