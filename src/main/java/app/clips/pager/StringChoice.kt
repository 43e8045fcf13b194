package app.clips.pager

/**
 * One tappable choice of a ChoiceTextView (a clip's categories under its title): the text shown,
 * the category it opens and whether tapping it opens anything.
 */
data class StringChoice(
    val displayName: String,
    val targetCategory: String,
    val enabled: Boolean,
)
