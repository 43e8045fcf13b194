/*
 * Lays out items of a grid list. The horizontal spacing is split between neighbouring columns so
 * each column keeps the same total inset. Rows after the first get spacing above them. Extra edge
 * padding goes above the first row and below the last row.
 */
package app.stories.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemSpacing(
    private val spacing: Int,
    private val topEdge: Int,
    private val bottomEdge: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
  ) {
    val layoutPosition = parent.getChildAdapterPosition(view)
    val adapterItemCount = parent.adapter?.itemCount ?: 0
    val maxRow = maxOf(adapterItemCount - 1, 0) / spanCount
    val row = layoutPosition / spanCount
    if (layoutPosition >= 0) {
      val column = layoutPosition % spanCount
      // For spacing 12 and spanCount 3, columns 0, 1 and 2 get left/right 0/8, 4/4 and 8/0.
      outRect.left = spacing * column / spanCount
      outRect.right = spacing - (column + 1) * spacing / spanCount
      if (layoutPosition >= spanCount) {
        outRect.top = spacing
      }
    } else {
      outRect.left = 0
      outRect.right = 0
      outRect.top = 0
      outRect.bottom = 0
    }
    if (row == 0) {
      outRect.top += topEdge
    }

    if (row == maxRow) {
      outRect.bottom += bottomEdge
    }
  }
}
