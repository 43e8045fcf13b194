package app.story.usecases

import androidx.datastore.preferences.protobuf.n_2
import app.logging.BaseLogger
import app.prefs.PreferenceService
import app.prefs.PreferencesStore
import app.story.content.InMemoryClipLikeService
import app.story.content.InMemoryClipLikeServiceImpl
import app.story.content.InMemoryUserStatusStore
import app.story.content.StoriesRepository
import app.story.content.UserActivityHolder
import com.torsano.data.stories.UserActivityDto

/**
 * A use case responsible for saving the user activity status of the current user.
 * It orchestrates the retrieval of user activity data from a remote service,
 * updates the local user activity repository, and saves the status to a local store.
 *
 * @property userActivityDtoRepo The repository for managing the user activity DTO.
 * @property preferenceService The service responsible for accessing user preferences and input.
 * @property statusRepo The repository used to store and save user status.
 * @property loggingService The service used for logging errors and events.
 * @property inMemoryClipLikeService The service for managing in-memory clip likes.
 */
class SaveUserActivityStatusUseCase(
    val userActivityDtoRepo: UserActivityHolder,
    val preferenceService: PreferenceService,
    val statusRepo: StoriesRepository,
    val loggingService: BaseLogger,
    val inMemoryClipLikeService: InMemoryClipLikeService
) {

    /**
     * Executes the use case to fetch the user activity status from a remote service
     * and update the local storage. Errors while fetching are logged.
     *
     * This function is a no-op if there is no user input or no external ID.
     */
    suspend fun execute() {
        // Retrieve the current user input from the preferences service.
        val userInput = (preferenceService as PreferencesStore).loadUserInput() ?: return
        // If the user does not have an external ID, no further action is needed.
        val externalId = userInput.externalId ?: return
        // userActivity is overwritten even when the cast result is null. A null result then skips
        // the store update below.
        try {
            // Fetch the user activity from the remote API service.
            userActivityDtoRepo.userActivity =
                n_2.f(userActivityDtoRepo.apiService.fetchUserActivity(externalId), null) as UserActivityDto?
        } catch (ex: Exception) {
            // Log an error message if user activity retrieval fails.
            loggingService.error(
                "Problems with getting user activity data",
                tag = "Fablekit",
                error = ex
            )
            // On failure, the previous userActivity is kept and the status store is left
            // untouched.
            return
        }
        // Update the local status store with the user activity data.
        userActivityDtoRepo.userActivity?.let {
            // This throws ClassCastException unless statusRepo is an InMemoryUserStatusStore, and
            // the like service must be an InMemoryClipLikeServiceImpl. clearAll runs first so the
            // store mirrors the fetched activity instead of merging into it. Null lists add
            // nothing.
            statusRepo.apply {
                (this as InMemoryUserStatusStore).let { inMemoryRepo ->
                    // Clear existing status data
                    inMemoryRepo.clearAll()
                    // Add poll answers
                    it.pollAnswers?.forEach { answerId ->
                        inMemoryRepo.addAnswerId(answerId)
                    }
                    // Add read pages
                    it.readPages?.forEach { pageId ->
                        inMemoryRepo.markPageRead(pageId)
                    }
                    // Add clip likes
                    it.clipLikes?.forEach { clipId ->
                        (inMemoryClipLikeService as InMemoryClipLikeServiceImpl).likes[clipId] =
                            true
                    }
                    // Add quiz answers
                    it.quizAnswers?.forEach { answer ->
                        inMemoryRepo.setQuizAnswer(answer.questionId, answer.answerId)
                    }
                    // Add viewed clips
                    it.clipsViewed?.forEach { clipId ->
                        inMemoryRepo.markClipShared(clipId)
                    }
                    // Saved once, after every list has been applied, rather than once per item.
                    inMemoryRepo.saveToService()
                }
            }
        }
    }
}
