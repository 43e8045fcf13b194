package app.clips

import clips.repo.ClipsRepository
import app.clip.model.Clip

/**
 * The clips scope's get-clip-by-id use case.
 */
class ClipsSaver(private val clipsRepository: ClipsRepository) {
    /** The clip of the current feed with [clipId]; throws NoSuchElementException when there is none. */
    fun getClipById(clipId: String): Clip =
        clipsRepository.memorySource.stateFlow().value.clips.first { it.id == clipId }
}
