/*
 * Spaces horizontal story items equally on both sides. The first and last story get extra start
 * and end edge padding. Ad items keep the base class offsets, and the top and bottom offsets are
 * zero for all other items.
 */
package app.stories.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StoryItemSpacing(
    context: Context,
    private val startEdge: Int,
    private val endEdge: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    // With any other adapter, the offsets stay as the base class set them.
    val storyAdapter = (parent.adapter as? StoryListAdapter) ?: return
    val itemOffset = spacing
    val position = parent.getChildAdapterPosition(view)
    // A detached view reports -1 and skips the ad check. In a non-empty list it gets plain spacing
    // on both sides.
    if (position >= 0 && position < storyAdapter.stories.size && storyAdapter.stories[position].isAd) {
      return
    }
    outRect.left = if (position == 0) startEdge + itemOffset else itemOffset
    outRect.right =
        if (position == storyAdapter.stories.size - 1) endEdge + itemOffset else itemOffset
    outRect.top = 0
    outRect.bottom = 0
  }
}
