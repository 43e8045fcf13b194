/*
 * Makes scrolling wrap around by jumping to an inner position once either end of the list becomes
 * visible in the scroll direction.
 */
package app.clips.pager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps scrolling around at both ends of the list to make it loop.
 */
class LoopScrollListener(
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        // Example with 6 items: reaching item 5 as the first visible item while dy > 0 jumps to 1,
        // and reaching item 0 as the last visible item with dy < 0 jumps to 4.
        if (first == layoutManager.itemCount - 1 && dy > 0) {
            recyclerView.scrollToPosition(1)
        } else if (last == 0 && dy < 0) {
            recyclerView.scrollToPosition(layoutManager.itemCount - 2)
        }
    }
}
