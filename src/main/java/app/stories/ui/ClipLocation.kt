package app.stories.ui

/**
 * The screen a clip category is followed or unfollowed from (the clip pager or the category
 * details screen); analytics record its [location].
 */
enum class ClipLocation {
    ClipPagerScreen,
    CategoryDetailsScreen;

    val location: String
        get() = name
}
