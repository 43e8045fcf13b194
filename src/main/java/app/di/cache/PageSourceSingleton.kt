package app.di.cache

import app.storyteller.sample.StorytellerDelegate2

/**
 * Creator for the sample StorytellerDelegate2, registered as a singleton in ServiceModule.
 */
internal object PageSourceSingleton {
    internal val instance: h00.b_2.(e00.a_2) -> StorytellerDelegate2 = {
        StorytellerDelegate2()
    }
}
