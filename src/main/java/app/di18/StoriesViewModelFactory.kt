/*
 * Builds a StoriesViewModel from the StorytellerDelegate2 in the scope, which the home view model
 * also resolves. Parameters are ignored.
 */
package app.di18

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.state2.StoriesViewModel
import app.storyteller2.StorytellerDelegate2

class StoriesViewModelFactory : Function2<Scope, ParametersHolder, StoriesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoriesViewModel {
        return StoriesViewModel(
            scope.get<StorytellerDelegate2>()
        )
    }
}
