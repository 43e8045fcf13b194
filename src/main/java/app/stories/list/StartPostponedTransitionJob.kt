/*
 * Waits up to 1500 ms for a bound holder at pos, then starts the postponed transition. On the
 * first sync it prepares the holder, stores its transition view as the return target and plays the
 * shrink animation. If a scroll sync is already pending, it only starts the transition.
 */
package app.stories.list

import app.storyteller3.playShrinkAnimation
import com.torsano.ui.list.ReturnSynchronizer
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference

suspend fun ReturnSynchronizer.startPostponedTransitionJob(pos: Int) {
  val log = log
  val viewSync = listView.returnViewSync
  // The target is emptied first, so a wait that fails leaves no earlier view behind.
  viewSync?.apply { view = WeakReference(null) }

  log.info("Waiting for holder..", "ReturnSynchronizer")
  val holder = withTimeoutOrNull(1500) { waitForHolderWithTimeout(this@startPostponedTransitionJob, pos) }
  log.info("holder = $holder", "ReturnSynchronizer")
  // A null holder yields null == false, which is false, so a timeout only logs.
  if (holder?.toString()?.contains("unbound") == false) {
    if (scrollSyncPending) {
      log.info("postponed  transition started - did scroll", "ReturnSynchronizer")
      startPostponedTransition()
    } else {
      scrollSyncPending = true
      holder.prepareTransition()
      listView.returnViewSync?.view = WeakReference(holder.transitionView())
      log.info("postponed  transition started", "ReturnSynchronizer")
      startPostponedTransition()
      holder.itemView.playShrinkAnimation()
    }
  } else {
    log.info("Sync job completed", "ReturnSynchronizer")
  }
}
