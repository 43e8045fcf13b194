package app.ui.badge

/** Kind of badge; picks the badge's background and text colours. */
enum class BadgeStyle {
    QUESTION,
    EXERCISE,
    EXAM,
    SYNC,
}
