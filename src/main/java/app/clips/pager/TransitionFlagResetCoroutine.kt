/*
 * Clears the clips fragment's transaction-in-progress flag once the platform's medium animation
 * time has passed.
 */
package app.clips.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.delay

class TransitionFlagResetCoroutine(
  val fragment: StorytellerClipsFragment,
) : suspend () -> Unit {
  override suspend fun invoke() {
    val duration = fragment
      .requireContext()
      .resources
      .getInteger(android.R.integer.config_mediumAnimTime)
    delay(duration.toLong())
    // The flag is read through the class, so this resets it for every instance.
    StorytellerClipsFragment.hasTransactionInProgress = false
  }
}
