/*
 * Suspends for the fragment's life, running ClipStateCollector each time it reaches STARTED and
 * cancelling it below that.
 */
package app.clips.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

public class LifecycleRepeatLauncher(private val fragment: ClipFragment) {
  public suspend operator fun invoke() {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED, ClipStateCollector(fragment))
  }
}
