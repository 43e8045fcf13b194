package app.clips

import clips.repo.ClipsRepository
import app.clip.model.ClipFeed

/**
 * The clips scope's set-sorted-feed use case.
 */
class ClipsPager(private val clipsRepository: ClipsRepository) {
    /** Stores [clipFeed], in the order the pager shows it, as the repository's feed. */
    fun setSortedClipFeed(clipFeed: ClipFeed) {
        clipsRepository.memorySource.sendEvent(clipFeed)
    }
}
