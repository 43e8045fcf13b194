package app.storyteller2

import app.storyteller.CacheStore

/**
 * Wraps the cache store so it can be injected as its own type.
 */
class StorytellerConfig(val storytellerInitializer: CacheStore)
