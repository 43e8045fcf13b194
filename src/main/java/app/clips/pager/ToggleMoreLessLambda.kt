package app.clips.pager

import android.view.View
import com.valtalia.app.R

/**
 * Updates the more/less label and the description line limit from the
 * categories view's line limit; the label is hidden when the categories
 * view is limited and not truncated.
 */
internal class ToggleMoreLessLambda(
    val fragment: ClipFragment,
) : Function1<Boolean, Unit> {
    /**
     * isExpanded is not read; the state comes from the categories view's max lines.
     */
    override fun invoke(isExpanded: Boolean) {
        val text = fragment.binding.destinationText
        val isMax = text.maxLines == Int.MAX_VALUE
        val header = fragment.binding.headerSubtitle
        val cta = fragment.binding!!.categoriesMoreLess
        if (isMax) {
            cta.setText(R.string.storyteller_less)
            header.maxLines = Int.MAX_VALUE
        } else {
            cta.setText(R.string.storyteller_more)
            // Collapsed, the description is capped at two lines.
            header.maxLines = 2
        }
        // Visible when expanded, or when limited text is cut off, so users can collapse or expand.
        cta.visibility = if (text.maxLines == Int.MAX_VALUE || text.isEllipsized) View.VISIBLE else View.GONE
    }
}
