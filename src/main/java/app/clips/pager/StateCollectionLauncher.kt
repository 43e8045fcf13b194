/*
 * Collects the fragment's clip view model state in the given scope, passing each value to
 * ClipStateUpdater until the scope ends.
 */
package app.clips.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class StateCollectionLauncher(private val scope: CoroutineScope, private val fragment: ClipFragment) {
  public operator fun invoke() {
    with(fragment) {
      clipViewModel.state
        .onEach(ClipStateUpdater(fragment))
        .launchIn(scope)
    }
  }
}
