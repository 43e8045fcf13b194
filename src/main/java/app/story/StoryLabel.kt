package app.story

/**
 * Builds the accessibility label of a story or clip item.
 */
fun buildStoryLabel(
    title: String,
    isRed: Boolean,
    isPinned: Boolean,
    isLive: Boolean,
    isStory: Boolean
): String {
    // Only stories get a read-state prefix; clips start straight with the optional flags.
    var label = if (isStory) {
        if (isRed) "Unread " else "Red "
    } else ""

    if (isPinned) label += "Pinned "
    if (isLive) label += "Live "
    // Words are joined in a fixed order: read state, pinned, live, kind, title. For example, a
    // pinned live story with isRed false gives "Red Pinned Live Story " plus the title.
    label += if (isStory) "Story " else "Clip "
    label += title
    return label
}
