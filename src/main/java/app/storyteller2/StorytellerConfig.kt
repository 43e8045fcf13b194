package app.storyteller2

import com.torsano.Storyteller
import stories.StoriesManager

/**
 * Wraps the cache store so it can be injected as its own type.
 */
class StorytellerConfig(val storytellerInitializer: StoriesManager) {
    /** Sets one of the user's custom attributes the stories SDK sends with its feed requests. */
    operator fun invoke(key: String, value: String?) = Storyteller.user.setCustomAttribute(key, value)
}
