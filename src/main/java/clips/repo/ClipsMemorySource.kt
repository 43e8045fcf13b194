package clips.repo

import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.pager.ad.AdData
import app.search5.SearchInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The clip feed held in memory: the feed shown, the collection id or search input it was loaded
 * for, and the ad data fetched for it.
 */
class ClipsMemorySource {
    private val feedId = MutableStateFlow("")
    private val searchInput = MutableStateFlow<SearchInput?>(null)
    private val feed = MutableStateFlow(ClipFeed.EMPTY)
    private val adData = mutableListOf<AdData>()

    fun feedIdFlow(): MutableStateFlow<String> = feedId

    fun searchInputFlow(): MutableStateFlow<SearchInput?> = searchInput

    fun stateFlow(): StateFlow<ClipFeed> = feed.asStateFlow()

    /** The feed held now. */
    fun snapshot(): ClipFeed = feed.value

    /** The clip with [id] each time the feed changes; nothing while the feed lacks it. */
    fun observeClip(id: String): Flow<Clip> = feed.mapNotNull { current -> current.clips.firstOrNull { it.id == id } }

    /** Publishes a newly loaded feed. */
    fun sendEvent(newFeed: ClipFeed) {
        feed.value = newFeed
    }

    /** Drops the feed and the ad data; the collection id and search input stay. */
    fun clearCache() {
        feed.value = ClipFeed.EMPTY
        synchronized(adData) { adData.clear() }
    }

    /** Puts [clip] in place of the feed's clip with the same id (e.g. after a like) and returns it. */
    fun processClip(clip: Clip): Clip {
        val current = feed.value
        feed.value = current.copy(clips = current.clips.map { if (it.id == clip.id) clip else it })
        return clip
    }

    fun saveAdData(data: AdData) {
        synchronized(adData) { adData.add(data) }
    }

    fun adData(): List<AdData> = synchronized(adData) { adData.toList() }
}
