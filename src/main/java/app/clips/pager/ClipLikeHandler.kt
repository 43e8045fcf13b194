package app.clips.pager

import app.story.content.InMemoryClipLikeService

/** A clip page's like handler over the SDK's clip like service (StorytellerDi.inject(ClipFragment)). */
class ClipLikeHandler(val likeService: InMemoryClipLikeService)
