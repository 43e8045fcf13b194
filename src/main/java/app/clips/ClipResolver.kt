/*
 * Picks the clip to open and returns its id. It selects by regular or external id, or takes the
 * first non-ad clip when no id is given. A failed attempt leads to one feed refresh and a single
 * retry. The returned id is read back from the repository's selected clip after selection.
 */
package app.clips

import app.clips.data.ClipRepository
import app.error.ClipNotFoundException
import app.logging.BaseLogger
import kotlinx.coroutines.CoroutineScope

class ClipResolver(
    private val loggingService: BaseLogger,
    private val clipsInMemoryDataSource: ClipRepository,
    private val selectClipUseCase: SelectClipUseCase,
    private val selectClipByExternalIdUseCase:SelectClipByExternalIdUseCase,
    private val refreshClipFeedUseCase: ClipsFeedRefresher,
    mainScope: CoroutineScope,
) {
    /**
     * Only ClipNotFoundException becomes false; any other exception from either use case
     * propagates.
     */
    private suspend fun trySelectClip(clipId: String, isExternalId: Boolean):Boolean {
        return try {
            if (isExternalId) {
                // If it's external ID, use the external ID selection use case
                selectClipByExternalIdUseCase.invoke(clipId)
            } else {
                // Otherwise, use the regular clip selection
                selectClipUseCase.invoke(clipId)
            }
            true
        } catch (e: ClipNotFoundException) {
            false
        }
    }
    @Throws(ClipNotFoundException::class)
    suspend operator fun invoke(
        clipId: String?,
        isExternalClipID: Boolean,
        throwOnNotFound: Boolean,
    ): String? = when {
        // If no clipId provided, use default flow
        clipId == null -> refreshAndResolve()

        else -> {
            try {
                selectClipById(clipId, isExternalClipID)
            } catch (e: ClipNotFoundException) {
                // When throwOnNotFound is true, the first clip is resolved instead. When it is
                // false, the not-found exception reaches the caller.
                if (throwOnNotFound) {
                    refreshAndResolve()
                } else {
                    throw e
                }
            }
            // The result comes from the repository's selection state, not from clipId, and is null
            // if no clip is selected there.
            clipsInMemoryDataSource.getSelectedClip().value?.id
        }
    }

    private suspend fun findFirstClipId(): String? {
        return try {
            // first throws when the list has no non-ad clip, and the catch below turns that into
            // null after logging.
            val firstClipId = clipsInMemoryDataSource.clipsWithAdsFlow.value.first { !it.isAd }.id
            selectClipUseCase(firstClipId)
            firstClipId
        } catch (e: Exception) {
            loggingService.error(
                "Error opening first clip\nclips in source ${clipsInMemoryDataSource.getCollection().value}",
                "Storyteller",
                e
            )
            null
        }
    }

    @Throws(ClipNotFoundException::class)
    private suspend fun selectClipById(clipId: String, isExternalId: Boolean) {
        // The sequence is try, refresh the feed, try once more, and a second failure throws with
        // the requested id.
        if (!trySelectClip(clipId, isExternalId)) {
            refreshClipFeedUseCase.invoke()
            if (!trySelectClip(clipId, isExternalId)) {
                throw ClipNotFoundException(clipId)
            }
        }
    }

    // Selects the first clip, refreshing the feed once if no clip could be selected
    @Throws(ClipSystemErrorException::class)
    private suspend fun refreshAndResolve(): String {
        // On success the return line calls findFirstClipId again and reselects the same first
        // clip. Otherwise the feed is refreshed once before that last try.
        if(findFirstClipId() == null){
            refreshClipFeedUseCase.invoke()
        }
        return findFirstClipId()
            ?: throw ClipSystemErrorException
    }
}
