/*
 * Koin module that builds both bargain loaders, each resolving its repository and state merger
 * from the container.
 */
package app.di23

import bargains.BargainDetailLoader
import bargains.BargainListLoader
import org.koin.dsl.module

val appModule = module {
    // Koin's factory gives a fresh loader on every injection request, so callers never share one.
    factory {
        BargainListLoader(
            bargainsRepository = get(),
            productProcessingStateMerger = get(),
        )
    }
    factory {
        BargainDetailLoader(
            bargainsRepository = get(),
            productProcessingStateMerger = get(),
        )
    }
}
