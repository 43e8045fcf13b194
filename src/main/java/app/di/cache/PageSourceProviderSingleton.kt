package app.di.cache

import app.storyteller.sample.StorytellerDelegate2
import app.storyteller.ui.StorytellerListView2

/**
 * Builds StorytellerListView2 around the shared sample StorytellerDelegate2, which is registered
 * in the same module and so must resolve first.
 */
internal object PageSourceProviderSingleton {
    internal val instance: h00.b_2.(e00.a_2) -> StorytellerListView2 = {
        StorytellerListView2(pageSourceProvider = this.a<StorytellerDelegate2>(null, StorytellerDelegate2::class, null))
    }

}
