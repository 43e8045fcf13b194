package app.story.content

/**
 * How a stories load ended: [Success] with the loaded [StoriesData], [Error] with the error the load
 * failed with, or [Progress] while it still runs.
 */
sealed class Result {
    class Success(val data: StoriesData) : Result()

    class Error(val error: com.torsano.domain.entities.Error) : Result()

    object Progress : Result()
}
