package app.storyteller3

import com.torsano.domain.entities.Error.ContentNotFoundError

/**
 * Result of a finished stories fetch (success or failure).
 */
data class FetchStoriesComplete(
    val success: Boolean,
    val error: ContentNotFoundError?,
    val dataCount: Int,
) : FetchResult
