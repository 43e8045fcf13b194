package app.nav

/**
 * Which tab a tutorial overlay points at; any value but NONE makes the bar transparent and hides
 * the other tabs (see BottomNavBar).
 */
enum class BottomNavState {
    NONE,
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    FIFTH,
}
