package app.clips.data

import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.pager.ad.AdData
import app.search5.SearchInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A clips scope's clip store: the feed, the ads merged into it, the selected clip, the collection
 * and search input it was loaded for, and like and share counts. The one interface behind the
 * names `app.clips.data.`, `storage.`, `repository.`, `is.` and `app.clips.repository.ClipRepository`;
 * app/flow2/ClipFeedStore2.kt is the in-memory store, app/flow2/ClipFeedStore.kt a category-filtered
 * view of another store.
 */
interface ClipRepository {
    /** The clips of the feed with the ads merged in. */
    val clipsWithAdsFlow: StateFlow<List<Clip>>

    /** The feed to show: the shared feed when one is set, else the loaded one, else empty. */
    fun observeClipFeed(): StateFlow<ClipFeed>

    /** The loaded feed; null until one is set. */
    fun getClipFeed(): StateFlow<ClipFeed?>

    fun getCollection(): StateFlow<String>

    fun getPlaybackState(): StateFlow<SearchInput?>

    fun setSharedClipFeed(clipFeed: ClipFeed)

    fun observeAds(): StateFlow<List<AdData>>

    fun setClipFeed(clipFeed: ClipFeed)

    fun setPlaybackState(searchInput: SearchInput?)

    fun getSelectedClip(): MutableStateFlow<Clip?>

    fun observeLikeCount(clipId: String): Flow<Int>

    fun observeShareCount(clipId: String): Flow<Int>

    fun shareClip(id: String)

    fun selectClip(id: String)

    fun clearAds()

    fun hasAdRelatedTo(clip: Clip): Boolean

    fun addAd(ad: AdData)

    fun likeClip(id: String)

    fun unlikeClip(id: String)

    fun setCollection(selectedIncomingCollection: String)
}
