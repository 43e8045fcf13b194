package clips.repo

import app.clip.model.ClipFeed
import app.clipsource.ClipsSource
import app.logging.BaseLogger
import app.storyteller3.FetchResultFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow

/**
 * The clips of a collection or a search: fetched from [remoteSource], kept in [memorySource];
 * [storyRepoFlow] reports when a load starts and how it ended.
 */
class ClipsRepository(
    val remoteSource: ClipsSource,
    val memorySource: ClipsMemorySource,
    val logger: BaseLogger,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    val storyRepoFlow = FetchResultFlow()

    /** The user's likes and shares of this feed's clips (ToggleClipLikeLambda, ShareActionLambda mark them). */
    val store = ClipStatusStore(memorySource)

    fun get(): StateFlow<ClipFeed> = memorySource.stateFlow()

    /** Loads the feed again, for the search input if one is set, else for the collection id. */
    suspend fun refreshFeed() {
        RefreshFeedLambda(this).invoke()
    }
}
