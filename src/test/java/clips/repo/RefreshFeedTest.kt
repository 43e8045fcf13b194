/*
 * Checks what ClipsRepository emits on storyRepoFlow when every fetch of its clips source throws
 * IOException. A collector records the flow while refreshFeed runs. The expected emissions are a
 * ContinuationState and then exactly one FetchStoriesComplete carrying ContentNotFoundError.
 */
package clips.repo

import app.clip.model.ClipFeed
import app.clipsource.ClipsSource
import app.logging.BaseLogger
import app.search5.SearchInput
import app.storyteller3.ContinuationState
import app.storyteller3.FetchResult
import app.storyteller3.FetchStoriesComplete
import com.torsano.domain.entities.Error
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/** Refreshing the clips feed reports how the load ended. */
class RefreshFeedTest {

    @Test
    fun aFailedFetchIsReportedOnceAsAFailure() = runBlocking {
        val offline = object : ClipsSource {
            override suspend fun fetchClips(collectionId: String): ClipFeed = throw IOException("offline")
            override suspend fun fetchFilteredClips(searchInput: SearchInput?): ClipFeed = throw IOException("offline")
        }
        // Both dispatchers are Unconfined, so the repository's coroutines start in the test's
        // thread rather than on a pool.
        val repository = ClipsRepository(offline, ClipsMemorySource(), object : BaseLogger() {}, Dispatchers.Unconfined, Dispatchers.Unconfined)
        val results = mutableListOf<FetchResult>()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is subscribed
        // before refreshFeed emits anything.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { repository.storyRepoFlow.toList(results) }
        repository.refreshFeed()
        // Yielding lets the collector take pending emissions before it is cancelled.
        yield()
        collecting.cancel()
        assertEquals(listOf(ContinuationState, FetchStoriesComplete(false, Error.ContentNotFoundError, 0)), results)
    }
}
