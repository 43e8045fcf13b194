/*
 * Holds one nullable UserActivityDto beside its API service; userActivity stays null until set.
 */
package app.story.content

import com.torsano.remote.api.AuthorizedApiService
import com.torsano.data.stories.UserActivityDto

class UserActivityHolder(
    val apiService: AuthorizedApiService
) {
    var userActivity: UserActivityDto? = null
}
