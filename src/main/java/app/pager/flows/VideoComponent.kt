package app.pager.flows

import app.logging.BaseLogger
import app.storyteller3.MediaPreloader
import app.video.StorytellerPlayer
import javax.inject.Provider

/**
 * What a video page's view-model factory ([VideoViewModelFactory]) takes from the SDK's graph
 * besides the page's own arguments; StoryScopeHolderB reads it from StorytellerDi
 * (`storyPagerStoreHolder`).
 */
interface VideoComponent

class VideoComponentImpl(val delegateFactory: Providers) : VideoComponent {
    /** The media preloader, the shared story player and the SDK's logger. */
    class Providers(
        val mediaPreloaders: Provider<MediaPreloader>,
        val players: Provider<StorytellerPlayer>,
        val loggers: Provider<BaseLogger>,
    )
}
