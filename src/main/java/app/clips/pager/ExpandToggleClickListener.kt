/*
 * Toggles the destination text with a delayed transition on the binding root: it expands when
 * maxLines is not Integer.MAX_VALUE, and collapses otherwise.
 */
package app.clips.pager

import android.transition.TransitionManager
import android.view.View

internal class ExpandToggleClickListener(
    private val fragment: ClipFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        TransitionManager.beginDelayedTransition(fragment.binding.root)
        with(fragment.binding.destinationText) {
            expanded = maxLines != Integer.MAX_VALUE
        }
    }
}
