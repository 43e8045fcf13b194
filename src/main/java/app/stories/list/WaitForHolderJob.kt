/*
 * Polls the list until the holder at layout position pos is bound to that same adapter position.
 * Whenever the holder is missing or off screen, it scrolls to pos and waits for a layout pass.
 * Each round ends with a 150 ms delay. The loop has no limit of its own and runs until it succeeds
 * or is cancelled, as by withTimeoutOrNull in recoverFromMissingOnActivityReenter and
 * startPostponedTransitionJob.
 */
package app.stories.list

import com.torsano.ui.list.ReturnSynchronizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import story.viewholder.BaseStoryCell

suspend fun CoroutineScope.waitForHolderWithTimeout(
  synchronizer: ReturnSynchronizer,
  pos: Int
): BaseStoryCell? {
  val listView = synchronizer.listView
  val log = synchronizer.log
  var holder: BaseStoryCell? = null
  var ready = false

  while (!ready) {
    log.info("waitForHolderWithTimeout - pos = $pos", "ReturnSynchronizer")
    log.info("waitForHolderWithTimeout - initially found viewholder = $holder", "ReturnSynchronizer")
    holder = listView.findViewHolderForLayoutPosition(pos) as? BaseStoryCell
    val layoutManager = listView.layoutManager
    // The holder counts as on screen when its left edge lies before the list's right edge and the
    // layout manager sees at least part of it.
    if (holder != null && layoutManager != null &&
      holder.itemView.left < listView.width &&
      layoutManager.isViewPartiallyVisible(holder.itemView, false, false)
    ) {
      log.info("waitForHolderWithTimeout - holder=$holder  was completely visible ", "ReturnSynchronizer")
    } else {
      log.info("waitForHolderWithTimeout - holder=$holder  was not partially visible ", "ReturnSynchronizer")
      log.info("scrolling to position $pos ", "ReturnSynchronizer")
      listView.scrollToPosition(pos)
      // Checking for cancellation here lets a timeout stop the loop right after scrolling, before
      // the wait for layout.
      ensureActive()
      log.info("waitForHolderWithTimeout - before wait for layout", "ReturnSynchronizer")
      listView.waitForNextLayout()
      holder = listView.findViewHolderForLayoutPosition(pos) as? BaseStoryCell
      log.info("waitForHolderWithTimeout - holder after scroll = $holder", "ReturnSynchronizer")
    }

    // Layout and adapter positions can differ while adapter updates are pending, so the holder
    // must be bound to pos itself.
    val positionMatches = holder != null && holder.bindingAdapterPosition == pos
    // ViewHolder.toString() contains "unbound" while no data is bound to the holder
    val isBound = holder != null && !holder.toString().contains("unbound")
    log.info("waitForHolderWithTimeout - positionMatches $positionMatches  isBound $isBound", "ReturnSynchronizer")
    ready = positionMatches && isBound

    log.info("waitForHolderWithTimeout - holder=$holder", "ReturnSynchronizer")
    // The delay runs even after success, so every call takes at least 150 ms.
    delay(150)
  }

  // Non-null whenever the loop ends normally, since ready requires positionMatches, which requires
  // a holder.
  return holder
}
