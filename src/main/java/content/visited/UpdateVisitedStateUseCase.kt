/*
 * Marks new content as visited for the current user. It collects that user's visited state and
 * writes back a copy whose first flag is true, keeping the recommendations flag.
 */
package content.visited

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import kotlinx.coroutines.flow.collectLatest
import tutorial.state.NewContentVisitedState

class UpdateVisitedStateUseCase(
    private val repository: NewContentVisitedStore,
    private val getUserIdInteractor: TokenProvider,
    private val getNewContentVisitedStateForUserInteractor: GetVisitedContentCount
) {
    suspend operator fun invoke() {
        val userId = getUserIdInteractor.getUserId()
        // This suspends for as long as the flow keeps emitting; when the read returns null,
        // nothing is collected.
        getNewContentVisitedStateForUserInteractor()?.collectLatest { visitedState ->
            if (userId != null) {
                repository(
                    userId,
                    visitedState?.let { NewContentVisitedState(true, it.recommendationsTinderContentVisited) } ?: NewContentVisitedState(
                        true,
                        false
                    )
                )
            }
        }
    }
}
