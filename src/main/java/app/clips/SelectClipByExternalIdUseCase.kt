package app.clips

import app.clips.data.ClipRepository
import app.error.ClipNotFoundException

/**
 * Selects the clip whose external id is [externalId]; throws [ClipNotFoundException] when the store
 * holds no such clip.
 */
class SelectClipByExternalIdUseCase(private val clipRepository: ClipRepository) {
    operator fun invoke(externalId: String) {
        val clip = clipRepository.clipsWithAdsFlow.value.firstOrNull { it.externalId == externalId }
            ?: throw ClipNotFoundException(externalId)
        clipRepository.selectClip(clip.id)
    }
}
