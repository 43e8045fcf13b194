package app.story.clips

import app.storyteller3.ScreenEvent

/**
 * Handles the user's interactions reported by the story and clip screens.
 */
interface InteractionEventHandler {
  fun onInteractionEvent(event: ScreenEvent)
}
