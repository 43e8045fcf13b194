package app.clips

import clips.repo.ClipsRepository

/**
 * The clips scope's set-collection use case.
 */
class ClipsCounter(private val clipsRepository: ClipsRepository) {
    /** Makes [collectionId] the collection whose feed the repository loads from the server. */
    fun generateRemoteClipFeed(collectionId: String) {
        clipsRepository.memorySource.feedIdFlow().value = collectionId
    }
}
