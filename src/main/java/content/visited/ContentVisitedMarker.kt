/*
 * Saves a new-content tutorial state for the current user, and does nothing when no user id is
 * available.
 */
package content.visited

import content.store.NewContentTutorialStore
import tutorial.state.NewContentTutorialState
import app.session.TokenProvider

internal class ContentVisitedMarker(
    private val repository: NewContentTutorialStore,
    private val getUserIdInteractor: TokenProvider,
) {
    suspend fun markContentVisited(newState: NewContentTutorialState) {
        // A null user id returns before the store is touched.
        val userId = getUserIdInteractor.getUserId() ?: return
        repository.save(userId, newState)
    }
}
