package app.ui.swipe

/** Where a dragged card is thrown: left, right, up, down, or back to rest. */
enum class Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN,
    NONE,
}
