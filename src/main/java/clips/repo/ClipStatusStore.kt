package clips.repo

import app.storyteller3.formatCompactCount

/**
 * The user's likes and shares of the feed's clips (ClipsRepository.store): marks the clip of the
 * memory feed (liked flag, like and share counts) and the stories SDK's in-memory like and share
 * services, as ClipFeedStore2 does for its feed.
 */
class ClipStatusStore(private val memorySource: ClipsMemorySource) {

    fun markLiked(id: String) = setLiked(id, true)

    fun markUnliked(id: String) = setLiked(id, false)

    /** A clip the feed lacks, or one already in that state, is left as it is. */
    private fun setLiked(id: String, liked: Boolean) {
        val clip = memorySource.snapshot().clips.firstOrNull { it.id == id } ?: return
        if (clip.didLike == liked) return
        val count = maxOf(clip.likeCount + if (liked) 1 else -1, 0)
        memorySource.processClip(clip.copy(didLike = liked, likeCount = count, likeCountText = count.formatCompactCount()))
        com.torsano.getDi().clipEventsProvider.get().events.tryEmit(id)
        com.torsano.getDi().clipLikeService.run {
            setDidLike(id, liked)
            setLikeCount(id, count)
        }
    }

    fun markShared(id: String) {
        val clip = memorySource.snapshot().clips.firstOrNull { it.id == id } ?: return
        val count = maxOf(clip.shareCount, 0) + 1
        memorySource.processClip(clip.copy(shareCount = count, shareCountText = count.formatCompactCount()))
        com.torsano.getDi().clipEventsProvider.get().events.tryEmit(id)
        com.torsano.getDi().appComponent.clipShareServiceProvider.get().setShareCount(id, count)
    }
}
