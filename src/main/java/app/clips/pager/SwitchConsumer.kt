/*
 * One callback type whose kind picks the action: kind 0 hides an image view on a UI event, and any
 * other kind logs a settings refresh error.
 */
package app.clips.pager

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.events.UiEvent
import app.story.content.StoryListLoader
import com.torsano.domain.entities.Error

class SwitchConsumer(
  val target: Any,
  val kind: Int,
) : Any(), (Any?) -> Unit {
  override fun invoke(value: Any?) {
    return when (kind) {
      0 -> run {
        value as UiEvent
        with(target as AppCompatImageView) {
          // INVISIBLE keeps the view's layout space, unlike GONE.
          visibility = View.INVISIBLE
        }
      }

      else -> run {
        val listLoader = target as StoryListLoader
        // Any value that is not an Error makes this cast throw.
        val error: Error = value as Error
        val logger = listLoader.loggingService
        logger.error(
          "Problem when refreshing the settings",
          "Storyteller",
          error,
        )
      }
    }
  }
}
