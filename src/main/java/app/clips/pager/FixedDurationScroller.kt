package app.clips.pager

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * Forces every scroll to last durationMillis regardless of the requested duration.
 */
class FixedDurationScroller(
    context: Context,
    interpolator: DecelerateInterpolator,
    val durationMillis: Int,
) : Scroller(
        context,
        interpolator,
        false,
    ) {
    override fun startScroll(
        startX: Int,
        startY: Int,
        dx: Int,
        dy: Int,
        duration: Int,
    ) {
        // Always use fixed duration regardless of what was passed
        super.startScroll(startX, startY, dx, dy, durationMillis)
    }

    /**
     * The overload without a duration would otherwise use the Scroller default.
     */
    override fun startScroll(
        startX: Int,
        startY: Int,
        dx: Int,
        dy: Int,
    ) {
        // Always use fixed duration regardless of what was passed
        super.startScroll(startX, startY, dx, dy, durationMillis)
    }
}
