/*
 * Observes the tutorial state flow from the store for the current user's id, or returns null
 * instead of a flow when there is no user id.
 */
package content.visited

import app.session.TokenProvider
import content.store.NewContentTutorialStore
import kotlinx.coroutines.flow.Flow
import tutorial.state.NewContentTutorialState

class GetVisitedContentStates(
    private val repository: NewContentTutorialStore,
    private val getUserIdInteractor: TokenProvider,
) {
    suspend operator fun invoke(): Flow<NewContentTutorialState?>? = getUserIdInteractor.getUserId()?.let {
        repository.observe(it)
    }
}
