package app.pager.flows

import app.storyteller3.MediaPreloader
import app.video.StorytellerPlayer
import javax.inject.Provider

/**
 * What a quiz page's view-model factory ([QuizViewModelFactory]) takes from the SDK's graph besides
 * the page's own arguments; QuizFragment reads it from the AppComponent (`holderProvider`).
 */
interface AppComponentHolder

class AppComponentHolderImpl(val quizDependencies: QuizDependencies) : AppComponentHolder {
    /** The image preloader and the shared story player. */
    class QuizDependencies(
        val mediaPreloader: Provider<MediaPreloader>,
        val storytellerPlayer: Provider<StorytellerPlayer>,
    )
}
