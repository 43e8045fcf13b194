/*
 * Exposes each choice in a ChoiceTextView to accessibility services as a virtual view whose id is
 * its index in choices. Touch points map to ids through the ChoiceSpan ranges in the view's
 * spanned text. Node bounds come from the layout position of the same span. A click on an enabled
 * choice passes the clip's category change on to the fragment listener.
 */
package app.video

import android.graphics.Rect
import android.os.Bundle
import android.text.Spanned
import app.clips.pager.ItemSourceHolder
import app.clips.pager.StringChoice
import app.storyteller.viewer.ScopeId
import androidx.customview.widget.ExploreByTouchHelper
import com.torsano.ui.customviews.ChoiceTextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ChoiceAccessibilityHelper(
    val view: ChoiceTextView,
    val choices: List<StringChoice>
) : ExploreByTouchHelper(view) {

    /**
     * Turns the touch point into a text offset using the layout line at y. Int.MIN_VALUE is
     * ExploreByTouchHelper's INVALID_ID, meaning no virtual view is under the point.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        val text = view.text as? Spanned ?: return Int.MIN_VALUE
        val layout = view.layout
        val offset = layout.getOffsetForHorizontal(
            layout.getLineForVertical(y.toInt()), x
        )
        val spans = text.getSpans(0, text.length, ChoiceSpan::class.java)
        spans.forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            // The range includes end, so an offset on the border of two adjacent spans matches
            // whichever span is checked first.
            if (offset in start..end) {
                // Matching is by displayName, so two choices with the same name both resolve to
                // the first one's index.
                return choices.indexOfFirst { state ->
                    (state as StringChoice).displayName == (span.choice as StringChoice).displayName
                }
            }
        }
        return Int.MIN_VALUE
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        // Ids run from 0 to choices.size - 1, the same indices the other callbacks look up.
        virtualViewIds.addAll(choices.indices)
    }

    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        // 16 is AccessibilityNodeInfo.ACTION_CLICK
        if (action != 16) return false
        // An unknown id reports the action as not handled, but a disabled choice still returns
        // true and notifies no one.
        val state = choices.getOrNull(virtualViewId) as StringChoice? ?: return false
        if (state.enabled) {
            // A non-null listener that is not an ItemSourceHolder makes this cast throw, while a
            // null listener or source skips the callback.
            val clipFragment = (view.choiceListener as ItemSourceHolder?)?.source
            clipFragment?.clipsFragmentListener?.onCategoriesChanged(
                clipFragment.scopeId.category,
                clipFragment.clip.id,
                state.targetCategory
            )
        }
        return true
    }

    /**
     * If the text is not spanned, the node keeps an empty Rect as its bounds.
     */
    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        val state = choices.getOrNull(virtualViewId) ?: return
        val rect = Rect()
        val text = view.text as? Spanned
        if (text != null) {
            val spans = text.getSpans(0, text.length, ChoiceSpan::class.java)
            // Here the span is matched by equality with the choice, unlike the displayName match
            // used for hit testing.
            val span = spans.firstOrNull { span ->
                span.choice == state
            }
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val layout = view.layout
            val startLine = layout.getLineForOffset(start)
            val endLine = layout.getLineForOffset(end)
            rect.set(
                layout.getPrimaryHorizontal(start).toInt() + view.paddingLeft,
                layout.getLineTop(startLine) + view.paddingTop,
                if (startLine == endLine) {
                    layout.getPrimaryHorizontal(end).toInt() + view.paddingLeft
                } else {
                    // A span that wraps runs from its start to the view's full width and down to
                    // the last line's bottom plus bottom padding.
                    view.width + view.paddingLeft
                },
                layout.getLineBottom(endLine) + view.paddingTop + if (startLine == endLine) 0 else view.paddingBottom
            )
        }
        val choice = state as StringChoice
        node.text = choice.displayName
        node.isEnabled = choice.enabled
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        node.setBoundsInParent(rect)
    }
}
