package app.di14

import app.storydetail.RepositoryProvider
import app.storydetail.StoryDetailViewModel
import org.koin.dsl.module

/**
 * Both bindings are factories, so every injection builds a new instance with no shared state.
 */
val storytellerModule =
    module {
        factory { RepositoryProvider(get()) }
        factory { StoryDetailViewModel(get()) }
    }
