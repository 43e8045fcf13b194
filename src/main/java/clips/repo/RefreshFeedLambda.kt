package clips.repo

import app.clip.model.ClipFeed
import app.storyteller3.ContinuationState
import com.torsano.domain.entities.Error
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class RefreshFeedLambda(val owner: ClipsRepository)

internal suspend operator fun RefreshFeedLambda.invoke() {
    withContext(owner.ioDispatcher) {
        // Loading is signalled before the current feed and search input are read.
        owner.storyRepoFlow.emit(ContinuationState)

        val feedId = owner.memorySource.feedIdFlow().value
        val searchInput = owner.memorySource.searchInputFlow().value
        var fetchFailed = false

        val feed =
            async {
                try {
                    // A search input takes precedence over the feed id.
                    if (searchInput != null) {
                        owner.remoteSource.fetchFilteredClips(searchInput)
                    } else {
                        owner.remoteSource.fetchClips(feedId)
                    }
                } catch (e: Exception) {
                    // A failed fetch is reported and replaced by the empty feed.
                    owner.logger.error("Error fetching clip feed", "Storyteller", e)
                    owner.storyRepoFlow.reportResult(false, Error.ContentNotFoundError, 0)
                    fetchFailed = true
                    ClipFeed.EMPTY
                }
            }.await()

        // The feed event is sent on the main dispatcher.
        withContext(owner.mainDispatcher) {
            owner.memorySource.sendEvent(feed)
        }

        if (fetchFailed) return@withContext
        // Skipped after a failed fetch, so a failure is not reported a second time as
        // success with zero clips.
        owner.storyRepoFlow.reportResult(true, null, feed.clips.size)
    }
}
