package app.clips

import ads.LoadAdsUseCase
import clips.repo.ClipsRepository
import clips.repo.SaveAttributesLambda
import clips.repo.invoke
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The clips scope's ads: asks the app (through [loadAdsUseCase]) for an ad to follow a clip of the
 * feed, keeps it with the feed's ad data and puts it in the feed right after that clip.
 */
class ClipAdsLoader(
    private val clipsRepository: ClipsRepository,
    private val loadAdsUseCase: LoadAdsUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** Asks for the ad that follows the clip [clipId]; once per clip of the feed. */
    suspend fun loadClipAdsSuspend(clipId: String) {
        val memory = clipsRepository.memorySource
        val clip = memory.snapshot().clips.firstOrNull { it.id == clipId } ?: return
        if (memory.adData().any { it.relatedId == clipId }) return
        val info = StorytellerAdRequestInfo.ClipsAdRequestInfo(
            memory.feedIdFlow().value,
            StorytellerAdRequestInfo.ItemInfo(clip.id, clip.categories),
        )
        val ad = withContext(ioDispatcher) { loadAdsUseCase(info) } ?: return
        SaveAttributesLambda(clipsRepository, ad).invoke()
        val feed = memory.snapshot()
        memory.sendEvent(feed.withClips(ClipAdMerger.mergeAds(feed.clips, listOf(ad))))
    }
}
