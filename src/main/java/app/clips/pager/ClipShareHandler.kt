package app.clips.pager

import app.story.content.InMemoryClipShareService

/** A clip page's share handler over the SDK's clip share service (StorytellerDi.inject(ClipFragment)). */
class ClipShareHandler(val shareService: InMemoryClipShareService)
