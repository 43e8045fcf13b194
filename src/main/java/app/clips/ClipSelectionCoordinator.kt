package app.clips

import app.clips.data.ClipRepository

class ClipSelectionCoordinator(
    private val clipsInMemoryDataSource: ClipRepository,
    private val selectClipUseCase: SelectClipUseCase,
) {
    operator fun invoke(clipId: String?) {
        // ads have uuid as id so we have to filter them before selecting a real clip
        val clips = clipsInMemoryDataSource.clipsWithAdsFlow.value.filterNot { it.isAd }
        // Picks the first non-ad clip whose id differs from clipId; if none, reselects clipId
        // itself, and returns without selecting when that is null too.
        val newClipId = clips.firstOrNull { it.id != clipId }?.id ?: clipId ?: return
        selectClipUseCase(newClipId)
    }
}
