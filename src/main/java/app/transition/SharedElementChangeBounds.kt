/*
 * Extends ChangeBounds with 200 ms animations so that the play card's captured bounds are replaced
 * by a zero-size rectangle at their center point. Start values are collapsed when kind is ENTER.
 * End values are collapsed when kind is REENTER, using either the parent's visible rectangle or
 * the captured bounds, as the supplied predicate decides.
 */
package app.transition

import android.graphics.Rect
import android.transition.ChangeBounds
import android.transition.TransitionValues
import android.view.View
import com.valtalia.app.R

/** Collapses the play card's transition bounds to their center point. */
class SharedElementChangeBounds(
    val parentView: View,
    val shouldCollapseToTheCenter: () -> Boolean
) : ChangeBounds() {

    val kind: TransitionKind = TransitionKind.ENTER

    init {
        setDuration(200)
    }

    override fun captureStartValues(transitionValues: TransitionValues?) {
        super.captureStartValues(transitionValues)
        val content: View = transitionValues!!.view
        if (kind == TransitionKind.ENTER && content.id == R.id.storyteller_storyPager_playcard) {
            // Example: bounds (100, 200, 300, 600) have center (200, 400), so the start rectangle
            // becomes (200, 400, 200, 400) and the card grows outward from that point.
            val bounds: Rect = transitionValues.values["android:changeBounds:bounds"] as Rect
            transitionValues.values["android:changeBounds:bounds"] = Rect(bounds.exactCenterX().toInt(),
                    bounds.exactCenterY().toInt(), bounds.exactCenterX().toInt(), bounds.exactCenterY().toInt())
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues?) {
        super.captureEndValues(transitionValues)
        val content: View = transitionValues!!.view
        if (kind == TransitionKind.REENTER && content.id == R.id.storyteller_storyPager_playcard) {
            val collapse: Boolean = shouldCollapseToTheCenter.invoke()
            val parentRect: Rect = Rect()
            this.parentView.getGlobalVisibleRect(parentRect)
            // If the predicate is false and no Rect was captured, the parent's visible rectangle
            // is the fallback.
            val bounds: Rect = if (collapse) parentRect else transitionValues.values["android:changeBounds:bounds"] as? Rect ?: parentRect
            transitionValues.values["android:changeBounds:bounds"] = Rect(bounds.exactCenterX().toInt(),
                    bounds.exactCenterY().toInt(), bounds.exactCenterX().toInt(), bounds.exactCenterY().toInt())
        }
    }

    companion object
}
