package app.storyteller.model

/** Which story list StorytellerListView2.DisplayContent draws. */
enum class DisplayType {
    ROUND,
    SQUARE_LIGHT,
    SQUARE_DARK,
}
