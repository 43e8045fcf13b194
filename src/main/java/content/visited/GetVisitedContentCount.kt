/*
 * Reads the visited-content state flow from the store for the current user's id, or returns null
 * instead of a flow when there is no user id.
 */
package content.visited

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import kotlinx.coroutines.flow.Flow
import tutorial.state.NewContentVisitedState

class GetVisitedContentCount(
    private val repository: NewContentVisitedStore,
    private val getUserIdInteractor: TokenProvider,
) {
    suspend operator fun invoke(): Flow<NewContentVisitedState?>? = getUserIdInteractor.getUserId()?.let {
        repository.read(it)
    }
}
