/*
 * Keeps the clip-feed state in StateFlows. There is a primary feed that is passed through the ad
 * algorithm, and an optional shared feed that takes precedence over it. Ads are merged into the
 * shared feed's clips, and separate maps hold each clip's likes and shares. setClipFeed seeds the
 * like and share maps and prefers counts already held by the in-memory services; likeClip,
 * unlikeClip and shareClip change both the map and those services, so later feeds reuse the new
 * counts. The derived flows are shared eagerly in mainScope, and the collection name can be set
 * only once to a non-empty value.
 */
package app.flow2

import app.clips.ClipAdMerger
import app.clips.ClipSettingsReader
import app.clips.data.ClipRepository
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.story.content.InMemoryClipLikeService
import app.story.content.InMemoryClipShareService
import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.clip.model.ClipLike
import app.clip.model.ClipShare
import app.storyteller3.formatCompactCount
import app.search5.SearchInput
import app.pager.ad.AdData

class ClipFeedStore2 constructor(
    val mergeClipsWithAdsUseCase: ClipAdMerger,
    private val runAdAlgorithmUseCase: ClipSettingsReader,
    private val mainScope: CoroutineScope,
    private val inMemoryClipLikeService: InMemoryClipLikeService,
    private val inMemoryClipShareService: InMemoryClipShareService
) : ClipRepository {

    /**
     * Becomes true once a collection name is accepted; after that, setCollection throws on any
     * different name.
     */
    private val collectionSet = AtomicBoolean(false)
    private val clipFeedState: MutableStateFlow<ClipFeed?> by lazy { MutableStateFlow(null) }
    private val sharedClipFeedState: MutableStateFlow<ClipFeed?> by lazy {MutableStateFlow(null)}
    private val collectionState: MutableStateFlow<String> by lazy {MutableStateFlow("")}
    private val playbackState: MutableStateFlow<SearchInput?> by lazy { MutableStateFlow(null) }
    private val adsState: MutableStateFlow<List<AdData>> = MutableStateFlow(emptyList())
    private val adsFlow: StateFlow<List<AdData>> = adsState.asStateFlow()
    private val selectedClipState: MutableStateFlow<Clip?> by lazy { MutableStateFlow(null) }
    /**
     * Keyed by clip id; each change builds a new map, so the StateFlow sees a new value and emits.
     */
    private val clipLikesState: MutableStateFlow<MutableMap<String, ClipLike>> by lazy {
        MutableStateFlow(mutableMapOf()) }
    private val clipSharesState: MutableStateFlow<MutableMap<String, ClipShare>> by lazy {
        MutableStateFlow(mutableMapOf()) }
    /**
     * Ads are merged only into the shared feed's clips, not into clipFeedState; while no shared
     * feed is set, mergeAds gets an empty clip list. The flow starts eagerly, so selectClip can
     * read its value.
     */
    override val clipsWithAdsFlow: StateFlow<List<Clip>> = combine(adsState, sharedClipFeedState) {
        ads, clips ->
        mergeClipsWithAdsUseCase.mergeAds(clips?.clips.orEmpty(), ads)

    }.stateIn(mainScope, started = SharingStarted.Eagerly,
        initialValue = emptyList())

    override fun observeClipFeed(): StateFlow<ClipFeed> {
        // Each call builds a new flow started eagerly in mainScope; the shared feed wins over the
        // primary one, and EMPTY is used when both are null.
        return combine(clipFeedState, sharedClipFeedState) { clipFeed, sharedClipFeed ->
            sharedClipFeed ?: clipFeed ?: ClipFeed.EMPTY
        }.stateIn(mainScope, started = SharingStarted.Eagerly,
            initialValue = ClipFeed.EMPTY)
    }

    override fun getClipFeed(): StateFlow<ClipFeed?> {
        return clipFeedState
    }

    override fun getCollection(): StateFlow<String> {
        return collectionState
    }

    override fun getPlaybackState(): StateFlow<SearchInput?> {
        return playbackState
    }

    override fun setSharedClipFeed(clipFeed: ClipFeed){
        sharedClipFeedState.update { clipFeed }
    }

    override fun observeAds(): StateFlow<List<AdData>> {
        return adsFlow
    }

    override fun setClipFeed(clipFeed: ClipFeed) {
        // An empty feed leaves the current feed in place
        clipFeedState.update { current ->
            if (clipFeed.clips.isNotEmpty()) {
                // The ad algorithm returns the clip list to keep, and that list replaces the
                // incoming feed's clips.
                val clips = runAdAlgorithmUseCase.invoke(clipFeed)
                clipFeed.withClips(clips)
            } else current
        }

        // Entries for clips missing from the new feed stay in the map. For each new clip the
        // in-memory service's count and liked flag win over the clip's own, while the text always
        // comes from the clip.
        clipLikesState.update {
            it.toMutableMap().also {
                clipFeed.clips.associateBy { it.id }.forEach { (id,clip)  ->
                    val didLike = inMemoryClipLikeService.getDidLike(id) ?: clip.didLike
                    val likeCount = inMemoryClipLikeService.getLikeCount(clip.id) ?: clip.likeCount
                    val likeCountText = clip.likeCountText
                    it[id] = ClipLike(likeCount = likeCount, id = id, likeCountText = likeCountText, didLike = didLike)
                }
            }
        }

        // Merges share counts the same way, preferring the service's count.
        clipSharesState.update {
            it.toMutableMap().also {
                clipFeed.clips.associateBy { it.id }.forEach { (id,clip)  ->
                    val shareCount = inMemoryClipShareService.getShareCount(clip.id) ?: clip.shareCount
                    val shareCountText = clip.shareCountText
                    it[id] = ClipShare(id,shareCount, shareCountText)
                }
            }
        }
    }

    override fun setPlaybackState(searchInput: SearchInput?){
        playbackState.update { searchInput }
    }

    override fun getSelectedClip(): MutableStateFlow<Clip?>{
        return selectedClipState
    }

    override fun observeLikeCount(clipId: String): Flow<Int> {
        return clipLikesState.map { it[clipId]?.likeCount ?: 0 }
    }


    override fun observeShareCount(clipId: String): Flow<Int> {
        return clipSharesState.map{ it[clipId]?.shareCount ?: 0}
    }

    override fun shareClip(id: String){
        clipSharesState.update { currentMap ->
            val myShareCount =  currentMap[id]
            // Unknown ids leave the map unchanged. Otherwise the count goes up by one, for example
            // from 9 to 10 with text from formatCompactCount, and the service stores it so a later
            // setClipFeed keeps it.
            if (myShareCount != null) {
                val newShareCount = myShareCount.shareCount+1
                inMemoryClipShareService.setShareCount(id,newShareCount)
                val newClipShare = ClipShare(myShareCount.id, myShareCount.shareCount+1, newShareCount.formatCompactCount())
                currentMap.toMutableMap().also {
                    it.put(id, newClipShare)
                }
            } else currentMap
        }
    }

    override fun selectClip(id: String){
        selectedClipState.update {
            // Looks in the ad-merged list; an id that isn't found keeps the previous selection.
            clipsWithAdsFlow.value.firstOrNull { it.id == id } ?: it
        }
    }

    override fun clearAds() {
        adsState.update {
            emptyList()
        }
    }

    override fun hasAdRelatedTo(clip: Clip): Boolean {
        // True when any stored ad's relatedId equals the clip's id.
        return adsState.value.map{it.relatedId}.contains(clip.id)
    }

    override fun addAd(ad: AdData) {
        adsState.update {
            // Each added ad gets a fresh random id, so adding the same ad twice stores two
            // entries.
            it.plus(ad.copy(id = UUID.randomUUID().toString()))
        }
    }

    override fun likeClip(id: String){
        clipLikesState.update { currentMap ->
            val myLikeCount =  currentMap[id]
            // A known id gets its count plus one and didLike true, and both are mirrored into the
            // service; an unknown id leaves the map as it is.
            if (myLikeCount != null) {
                val newLikeCount = myLikeCount.likeCount+1
                inMemoryClipLikeService.setLikeCount(id,newLikeCount)
                inMemoryClipLikeService.setDidLike(id,true)
                val newClipLike = ClipLike(likeCount = newLikeCount, id = myLikeCount.id, likeCountText = newLikeCount.formatCompactCount(), didLike = true)
                currentMap.toMutableMap().also {
                    it.put(id, newClipLike)
                }
            } else currentMap
        }
    }

    override fun unlikeClip(id: String){
        clipLikesState.update { currentMap ->
            val myLikeCount =  currentMap[id]
            if (myLikeCount != null) {
                // The count never goes below zero: 3 becomes 2, and 0 stays 0.
                var newCount = myLikeCount.likeCount
                if(newCount >0)
                    newCount--
                else
                    newCount=0
                val newLikeCount = newCount.formatCompactCount()
                val newObj = ClipLike(likeCount = newCount, id = myLikeCount.id, likeCountText = newLikeCount, didLike = false)
                inMemoryClipLikeService.setLikeCount(id,newCount)
                inMemoryClipLikeService.setDidLike(id,false)

                currentMap.toMutableMap().also {
                    it.put(id, newObj)
                }
            } else currentMap
        }
    }

    override fun setCollection(selectedIncomingCollection: String){
        // Empty names are ignored.
        if(selectedIncomingCollection.isEmpty()) return
        // Setting the current name again changes nothing and never throws.
        if(selectedIncomingCollection == collectionState.value) return
        // compareAndSet(true, true) only reads the flag, and true means a different name was
        // already accepted. For example, after "a" is set, setting "a" again returns above, while
        // setting "b" throws with both names.
        if(collectionSet.compareAndSet(true, true))
            throw CollectionIsAlreadySetException(selectedIncomingCollection,collectionState.value)
        else
            collectionState.update { selectedIncomingCollection }
        // Reached only after a successful update, so the first accepted name locks the collection.
        collectionSet.set(true)
    }
}
