package app.story.content

import api.AuthorizedApiService
import com.torsano.data.stories.UserActivityDto

/**
 * Holds the current user activity in memory; it stays null until something assigns it.
 */
class UserActivityHolder(
    private val authorizedApiService: AuthorizedApiService
) {
    var userActivity: UserActivityDto? = null
}
