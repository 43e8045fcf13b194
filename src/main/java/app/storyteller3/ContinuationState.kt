package app.storyteller3

/** The fetch of stories or clips has started; its end is reported as [FetchStoriesComplete]. */
object ContinuationState : FetchResult
