/*
 * Koin definition for ServiceModule's single sample StorytellerDelegate2, built with no
 * dependencies; parameters are ignored.
 */
package app.di.cache

import app.storyteller.sample.StorytellerDelegate2

internal object PageSourceSingleton {
    internal val instance: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> StorytellerDelegate2 = {
        StorytellerDelegate2()
    }
}
