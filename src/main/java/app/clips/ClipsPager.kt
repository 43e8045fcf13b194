package app.clips

import clips.repo.ClipsRepository
import app.clip.model.ClipFeed

/**
 * The clips scope's set-sorted-feed use case.
 */
class ClipsPager @JvmOverloads constructor(
    private val clipsRepository: ClipsRepository,
    /** The scope's clip store (selection, ads, the player's clip lookup), shown the same sorted feed. */
    private val clipStore: app.clips.data.ClipRepository? = null,
) {
    /** Stores [clipFeed], in the order the pager shows it, as the repository's feed. */
    fun setSortedClipFeed(clipFeed: ClipFeed) {
        clipsRepository.memorySource.sendEvent(clipFeed)
        // The store gets the collection's clips only: the pager's placeholders (empty id) would be
        // taken by ClipResolver as the first clip, and the collection would never be fetched.
        clipStore?.setSharedClipFeed(clipFeed.withClips(clipFeed.clips.filter { it.id.isNotEmpty() }))
    }
}
