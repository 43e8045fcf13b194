package app.story.content

/**
 * Clip share counts changed in this session, kept in memory so they override the counts a clip
 * feed carries.
 */
interface InMemoryClipShareService {
    fun getShareCount(clipId: String): Int?
    fun setShareCount(clipId: String, shareCount: Int)
}

class InMemoryClipShareServiceImpl : InMemoryClipShareService {
    private val shareCounts = mutableMapOf<String, Int>()

    @Synchronized
    override fun getShareCount(clipId: String): Int? = shareCounts[clipId]

    @Synchronized
    override fun setShareCount(clipId: String, shareCount: Int) {
        shareCounts[clipId] = shareCount
    }

    @Synchronized
    fun clear() = shareCounts.clear()
}
