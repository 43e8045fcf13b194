package app.story.usecases

import app.prefs.PreferenceService
import app.story.content.InMemoryClipLikeService
import app.story.content.InMemoryClipLikeServiceImpl
import app.story.content.InMemoryClipShareService
import app.story.content.InMemoryClipShareServiceImpl
import app.story.content.InMemoryUserStatusStore
import app.story.content.InMemoryVoteService
import app.story.content.InMemoryVoteServiceImpl
import app.story.content.StoriesRepository

/**
 * @property preferenceService The service handling preference-related status operations.
 * @property statusRepo The repository responsible for managing the user's status data.
 * @property inMemoryVotesService The service for managing votes stored in memory.
 * @property inMemoryClipShareService The service for managing clip shares stored in memory.
 * @property inMemoryClipLikeService The service for managing clip likes stored in memory.
 */
class ClearStatusStoresUseCase(
    val preferenceService: PreferenceService,
    val statusRepo: StoriesRepository,
    val inMemoryVotesService: InMemoryVoteService,
    val inMemoryClipShareService: InMemoryClipShareService,
    val inMemoryClipLikeService: InMemoryClipLikeService,
) {
    /**
     * Forgets the previous user's read, answer, vote, share and like state: in memory, and the
     * stored status through the repository's save.
     */
    operator fun invoke() {
        (statusRepo as InMemoryUserStatusStore).apply {
            clearAll()
            saveToService()
        }
        (inMemoryVotesService as InMemoryVoteServiceImpl).votedAnswerIds.clear()
        (inMemoryClipShareService as InMemoryClipShareServiceImpl).clear()
        (inMemoryClipLikeService as InMemoryClipLikeServiceImpl).clear()
    }
}
