package app.story.content

/**
 * Clip likes made in this session, kept in memory so they override the counts and liked flags a
 * clip feed carries until the feed is fetched again.
 */
interface InMemoryClipLikeService {
    fun getDidLike(clipId: String): Boolean?
    fun setDidLike(clipId: String, didLike: Boolean)
    fun getLikeCount(clipId: String): Int?
    fun setLikeCount(clipId: String, likeCount: Int)
}

class InMemoryClipLikeServiceImpl : InMemoryClipLikeService {
    /** Liked flag by clip id; SaveUserActivityStatusUseCase fills it from the user's stored activity. */
    val likes = mutableMapOf<String, Boolean>()
    private val likeCounts = mutableMapOf<String, Int>()

    @Synchronized
    override fun getDidLike(clipId: String): Boolean? = likes[clipId]

    @Synchronized
    override fun setDidLike(clipId: String, didLike: Boolean) {
        likes[clipId] = didLike
    }

    @Synchronized
    override fun getLikeCount(clipId: String): Int? = likeCounts[clipId]

    @Synchronized
    override fun setLikeCount(clipId: String, likeCount: Int) {
        likeCounts[clipId] = likeCount
    }

    @Synchronized
    fun clear() {
        likes.clear()
        likeCounts.clear()
    }
}
