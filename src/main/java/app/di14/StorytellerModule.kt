/*
 * Koin module that creates a new RepositoryProvider and StoryDetailViewModel on each request, each
 * from one injected dependency.
 */
package app.di14

import search.RepositoryProvider
import search.StoryDetailViewModel
import org.koin.dsl.module

val storytellerModule =
    module {
        factory { RepositoryProvider(get()) }
        factory { StoryDetailViewModel(get()) }
    }
