package app.storyteller3

/**
 * Thrown by a story or clip list view asked for its lifecycle owner while no context in its chain
 * is one (StorytellerListView.getLifecycleOwner).
 */
class StoriesAdsHandler : IllegalStateException("Storyteller list views must be hosted by a LifecycleOwner")
