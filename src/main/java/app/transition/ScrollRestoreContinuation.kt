package app.transition

import androidx.recyclerview.widget.LinearLayoutManager

/** Scrolls recycler list to the previously saved position. */
class ScrollRestoreContinuation(private val layoutManager: LinearLayoutManager,
        private val holder: ReturnViewSync) {

    /**
     * Restores position and offset together so the item lands at its saved offset from the top.
     */
    fun restore() {
        holder.scrollPosition?.also {
            layoutManager.scrollToPositionWithOffset(it.position, it.offset)
        }
    }
}
