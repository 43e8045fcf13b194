/*
 * Collects the visited-content state stream and saves each emission for the current user. The
 * first flag comes from the emission, or is false when the emission is null, and the second flag
 * is always true.
 */
package content.visited

import content.store.NewContentVisitedStore
import tutorial.state.NewContentVisitedState
import app.session.TokenProvider
import kotlinx.coroutines.flow.collectLatest

class VisitedStateUpdater(
    private val repository: NewContentVisitedStore,
    private val getUserIdInteractor: TokenProvider,
    private val getNewContentVisitedStateForUserInteractor: GetVisitedContentCount,
) {
    suspend fun updateVisitedState() {
        // The id is read once before collecting, so every emission is saved under it. A null id
        // collects emissions without saving them.
        val userId = getUserIdInteractor.getUserId()
        val contentState = getNewContentVisitedStateForUserInteractor() ?: return

        // Suspends until the flow completes. Each new value cancels the previous block.
        contentState.collectLatest { contentVisitedState ->
            val newState = contentVisitedState?.let { NewContentVisitedState(it.dealsContentVisited, true) } ?: NewContentVisitedState(false, true)

            if (userId != null) {
                repository(userId, newState)
            }
        }
    }
}
