package app.stories.list

/**
 * The ids of the user activities already reported to the StorytellerDelegate, so each is
 * reported once (app/story/clips/StoryInteractionHandler.kt).
 */
object ActivityIdTracker {
    private val ids = mutableSetOf<Long>()

    @Synchronized
    fun contains(id: Long): Boolean = id in ids

    @Synchronized
    fun track(id: Long) {
        ids.add(id)
    }
}
