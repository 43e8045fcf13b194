package app.story.content

import com.torsano.remote.api.AuthorizedApiService
import com.torsano.remote.dtos.PollDto

/**
 * Holds the polls of the last story load in memory (set by StoryListLoader); null until a load
 * fetches polls.
 */
class PollDtoRepo(
    val apiService: AuthorizedApiService
) {
    var polls: List<PollDto>? = null
}
