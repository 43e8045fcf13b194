/*
 * Turns user interaction events into callbacks on the global Storyteller delegate. Activity
 * records are reported once per activity id from a coroutine, and web view page starts are passed
 * on for configuration. Swipe-ups to the app that don't come from a story are debounced before
 * navigation is reported.
 */
package app.story.clips

import app.stories.list.ActivityIdTracker
import app.storyteller3.ScreenEvent
import app.storyteller3.RecordUserActivity
import app.storyteller3.SwipeUpWebViewPageStarted
import app.storyteller3.UserSwipedUpToApp
import com.torsano.Storyteller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StoryInteractionHandler(
  private val coroutineScope: CoroutineScope
) : InteractionEventHandler {

  companion object

  /**
   * Time of the last reported navigation; starting at 0 lets the first swipe pass.
   */
  private var lastNavigationTime = 0L

  override fun onInteractionEvent(event: ScreenEvent) {
    when (event) {
      is RecordUserActivity -> {
        coroutineScope.launch {
          // Report each user activity only once
          if (!ActivityIdTracker.contains(event.userActivity.id)) {
            ActivityIdTracker.track(event.userActivity.id)
            Storyteller.storytellerDelegate?.onUserActivityOccurred(
              event.userActivity.type,
              event.userActivity
            )
          }
        }
      }

      is SwipeUpWebViewPageStarted -> {
        Storyteller.storytellerDelegate?.configureWebView(
          event.webView,
          event.url,
          event.favicon
        )
      }

      is UserSwipedUpToApp -> {
        if (event.isStory) {
          return
        }

        // Debounce navigation events (100ms)
        val currentTime = System.currentTimeMillis()
        // A swipe at 1,000 ms after one reported at 950 ms gives 50, so it is dropped without
        // moving this timestamp.
        if (currentTime - lastNavigationTime < 100) {
          return
        }
        lastNavigationTime = currentTime
        Storyteller.storytellerDelegate?.userNavigatedToApp(event.inAppLink)
      }

      else -> return
    }
  }
}
