/*
 * Recovers the return animation when the re-enter callback was missed. It finds the returning
 * story's id, resolves its position and clears the pending view sync. It then scrolls to that
 * position and shrinks the holder once it is bound.
 */
package app.stories.list

import app.storyteller3.playShrinkAnimation
import com.torsano.ui.list.ReturnSynchronizer
import kotlinx.coroutines.withTimeoutOrNull

suspend fun ReturnSynchronizer.recoverFromMissingOnActivityReenter() {
  try {
    log.info(
        "recoverFromMissingOnActivityReenter - launch for ${listView}",
        "ReturnSynchronizer"
    )
    val id = listView.findReturnId() ?: return
    val pos = resolveReturnPosition(listView.findAdapterPositionById(id))
    listView.returnViewSync?.apply {
      pendingView = null
      pendingItem = null
    }
    if (pos < 0) return
    // The outer 500 ms limit also cancels the inner 1500 ms wait, so the whole step ends within
    // 500 ms.
    withTimeoutOrNull(500) {
      listView.scrollToPosition(pos)
      withTimeoutOrNull(1500) { waitForHolderWithTimeout(this@recoverFromMissingOnActivityReenter, pos) }
          ?.itemView?.playShrinkAnimation()
    }
  } catch (e: Exception) {
    log.info("Recover failed $e", "ReturnSynchronizer")
  }
}
