package app.clips.pager

import app.component.AnswerTracker
import app.logging.BaseLogger
import app.storyteller3.LinkLauncher
import app.storyteller3.MediaPreloader
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.pager.StoryPagerViewModel
import com.torsano.ui.pager.StoryViewModel
import javax.inject.Provider
import ls.StoryCache

/**
 * Builds a story's [StoryViewModel] (StoryViewModelFactory2) from the stories SDK's services: the
 * media preloader, the link launcher, the page download cache and the log (StorytellerDi's
 * storyViewModelFactory).
 */
class StoryDependencyProvider(
    private val loadingManager: Provider<MediaPreloader>,
    private val linkLauncher: Provider<LinkLauncher>,
    private val storyCache: Provider<StoryCache>,
    private val logger: Provider<BaseLogger>,
) {
    fun create(
        storyId: String,
        pagerViewModel: StoryPagerViewModel,
        playbackMode: PlaybackMode,
        scope: AnswerTracker,
    ): StoryViewModel = StoryViewModel(
        storyId,
        pagerViewModel,
        playbackMode,
        scope,
        loadingManager.get(),
        linkLauncher.get(),
        storyCache.get(),
        logger.get(),
    )
}
