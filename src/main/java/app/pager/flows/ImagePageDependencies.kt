package app.pager.flows

import app.video.StorytellerPlayer
import javax.inject.Provider

/**
 * What an image page's view-model factory ([ImageViewModelFactory]) takes from the SDK's graph
 * besides the page's own arguments; FragmentWithArgs reads it from StorytellerDi
 * (`imagePageDependenciesFactory`).
 */
interface ImagePageDependencies

class ImagePageDependenciesImpl(val delegateFactory: Providers) : ImagePageDependencies {
    /** The shared story player (an image page pauses it while it shows). */
    class Providers(
        val playerProvider: Provider<StorytellerPlayer>,
    )
}
