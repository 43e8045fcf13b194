package app.clips

import app.clips.data.ClipRepository
import app.error.ClipNotFoundException

/**
 * Selects the clip with [clipId] in the scope's clip store; throws [ClipNotFoundException] when the
 * store holds no clip with that id.
 */
class SelectClipUseCase(private val clipRepository: ClipRepository) {
    operator fun invoke(clipId: String) {
        if (clipRepository.clipsWithAdsFlow.value.none { it.id == clipId }) throw ClipNotFoundException(clipId)
        clipRepository.selectClip(clipId)
    }
}
