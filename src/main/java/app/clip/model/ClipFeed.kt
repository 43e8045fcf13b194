package app.clip.model

data class ClipFeed(val feedTitle: String?, val feedTitleImageUrl: String?, val clips: List<Clip>, val enableViewedOrdering: Boolean) {
    companion object {
        /**
         * Empty feed with no title and viewed ordering turned on.
         */
        val EMPTY = ClipFeed(clips = emptyList(), enableViewedOrdering = true, feedTitle = null, feedTitleImageUrl = null)
    }

    /** The feed's debug flag as the clips list reads it: the feed carries none, so it is off. */
    val debugEnabled: Boolean get() = false

    /** The same feed with [clips] in place of its clips. */
    fun withClips(clips: List<Clip>): ClipFeed = copy(clips = clips)
}
