package app.storyteller2

import stories.StoriesManager

/**
 * Wraps the cache store so it can be injected as its own type.
 */
class StorytellerConfig(val storytellerInitializer: StoriesManager)
