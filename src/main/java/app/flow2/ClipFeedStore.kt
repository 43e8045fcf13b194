/*
 * Wraps a ClipRepository, forwarding most calls to it, and keeps two pieces of local state: the
 * feed's clips narrowed to one category with ads merged in, and a selected clip. In init, the ads
 * and feed flows from the delegate are combined and collected in mainScope, and each emission
 * overwrites filteredClips, which clipsWithAdsFlow exposes. selectClip looks ids up in that list,
 * so a selection made before the first emission finds nothing and leaves the current value in
 * place.
 */
package app.flow2

import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.clip.model.ClipLike
import app.clip.model.ClipShare
import app.clips.ClipAdMerger
import app.pager.ad.AdData
import app.search5.SearchInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.clips.data.ClipRepository

class ClipFeedStore(
    private val delegate: ClipRepository,
    private val mergeClipsWithAdsUseCase: ClipAdMerger,
    mainScope: CoroutineScope,
    private val categoryFilter: String
) : ClipRepository {

    /**
     * The selected clip starts at Clip.EMPTY rather than null. It changes only through selectClip
     * or through writes to the flow that getSelectedClip returns.
     */
    private val clipFeedState: MutableStateFlow<Clip?> =
        MutableStateFlow(Clip.EMPTY)

    /**
     * Starts empty, and each combined emission replaces the whole list rather than adding to it.
     */
    private val filteredClips = MutableStateFlow<List<Clip>>(emptyList())

    init {
        // Keeps only the clips tagged with categoryFilter, then merges the ads into them
        val combined = combine(
            delegate.observeAds(),
            delegate.observeClipFeed()
        ) { adsState, clipsState ->
            val list = clipsState.clips
            // For example, with categoryFilter "news", a clip whose category externalIds are
            // [null, "news"] is kept. A clip with no categories, or with only null ids, is
            // dropped.
            val filterClips =
                list.filter { clip ->
                    clip.categories.mapNotNull { category -> category.externalId }
                        .any { id -> id == categoryFilter }
                }
            mergeClipsWithAdsUseCase.mergeAds(filterClips, adsState)
        }

        // The collection keeps running as long as mainScope is active.
        combined
            .onEach { clips -> filteredClips.value = clips }
            .launchIn(mainScope)
    }

    override fun getClipFeed(): StateFlow<ClipFeed?> = delegate.getClipFeed()

    override fun clearAds() = delegate.clearAds()

    override fun getCollection(): StateFlow<String> = delegate.getCollection()

    override fun selectClip(id: String) {
        // If no clip in filteredClips has this id, the current selection stays. If several clips
        // share the id, the first match wins.
        clipFeedState.update { current ->
            filteredClips.value.firstOrNull { it.id == id } ?: current
        }
    }

    override fun getPlaybackState(): StateFlow<SearchInput?> = delegate.getPlaybackState()

    override fun unlikeClip(id: String) {
        delegate.unlikeClip(id)
    }

    override fun observeAds(): StateFlow<List<AdData>> = delegate.observeAds()

    override fun setCollection(selectedIncomingCollection: String) {
        delegate.setCollection(selectedIncomingCollection)
    }

    override fun observeLikeCount(clipId: String): Flow<Int> =
        delegate.observeLikeCount(clipId)

    override fun observeClipFeed(): StateFlow<ClipFeed> = delegate.observeClipFeed()

    /**
     * Clips of the current feed that belong to categoryFilter, merged with ads.
     */
    override val clipsWithAdsFlow: StateFlow<List<Clip>> get() = filteredClips

    /**
     * Returns the mutable flow itself, so callers can set the selection directly and skip the id
     * lookup in selectClip.
     */
    override fun getSelectedClip(): MutableStateFlow<Clip?> = clipFeedState

    override fun addAd(ad: AdData) = delegate.addAd(ad)

    override fun hasAdRelatedTo(clip: Clip): Boolean = delegate.hasAdRelatedTo(clip)

    override fun setSharedClipFeed(clipFeed: ClipFeed) = delegate.setSharedClipFeed(clipFeed)

    override fun setClipFeed(clipFeed: ClipFeed) = delegate.setClipFeed(clipFeed)

    override fun shareClip(id: String) = delegate.shareClip(id)

    override fun setPlaybackState(searchInput: SearchInput?) = delegate.setPlaybackState(searchInput)

    override fun observeShareCount(clipId: String): Flow<Int> =
        delegate.observeShareCount(clipId)

    override fun likeClip(id: String) = delegate.likeClip(id)
}
