/*
 * Koin definition for ServiceModule's single StorytellerListView2, built around the sample
 * StorytellerDelegate2 resolved from the scope, which must therefore be registered.
 */
package app.di.cache

import app.storyteller.sample.StorytellerDelegate2
import app.storyteller.ui.StorytellerListView2

internal object PageSourceProviderSingleton {
    internal val instance: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> StorytellerListView2 = {
        StorytellerListView2(storytellerValtaliaListViewDelegateImpl = this.get<StorytellerDelegate2>())
    }

}
