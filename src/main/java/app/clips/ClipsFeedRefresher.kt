package app.clips

import clips.repo.ClipsRepository

/**
 * Thin wrapper so callers depend on a refresh action rather than on the repository.
 */
class ClipsFeedRefresher(val clipsRepository: ClipsRepository) {
    /**
     * Fetches a fresh batch of clips.
     */
    suspend operator fun invoke() {
        clipsRepository.refreshFeed()
    }

    companion object
}
