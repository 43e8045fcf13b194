package app.clips.pager

import app.storyteller3.LinkLauncher
import app.storyteller3.MediaPreloader
import app.video.StorytellerPlayer
import javax.inject.Provider

/** What a clip page's view model is built from (ClipPagerViewModelFactory3). */
interface ClipViewModelDependencies

class ClipViewModelDependenciesImpl(val providers: Providers) : ClipViewModelDependencies {
    /** The video preloader, the link launcher and the shared clip player. */
    class Providers(
        val loadingManagerProvider: Provider<MediaPreloader>,
        val linkLauncherProvider: Provider<LinkLauncher>,
        val playerProvider: Provider<StorytellerPlayer>,
    )
}
