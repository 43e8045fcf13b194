/*
 * Koin definition for ServiceModule's single StoriesManager; the passed parameters are ignored.
 */
package app.di.cache

import stories.StoriesManager

internal object CacheStoreSingleton {

    internal val instance: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> StoriesManager = {
        StoriesManager()
    }

}
