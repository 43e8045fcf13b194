package app.pager.flows

import app.video.StorytellerPlayer
import javax.inject.Provider
import video.preload.VideoPreloadService

/**
 * What a poll page's view-model factory ([PollViewModelFactory]) takes from the SDK's graph besides
 * the page's own arguments; StorytellerEngagementFragment reads it from StorytellerDi.
 */
interface PollFactoryHolder

class PollFactoryHolderImpl(val providers: Providers) : PollFactoryHolder {
    /** The shared story player and the video preloader the poll's background video uses. */
    class Providers(
        val playerProvider: Provider<StorytellerPlayer>,
        val preloadServiceProvider: Provider<VideoPreloadService>,
    )
}
