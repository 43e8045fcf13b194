/*
 * A smooth scroller aimed at a fixed position that returns 50 for every scroll distance it is
 * asked about.
 */
package app.clips.pager

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class SlowSmoothScroller(context: Context, targetPosition: Int) : LinearSmoothScroller(context) {

    val scrollDurationMs: Int = 50
    init {
        setTargetPosition(targetPosition)
    }

    /**
     * dx is ignored, so every distance gets the same time.
     */
    override fun calculateTimeForScrolling(dx: Int): Int {
        return scrollDurationMs
    }
}
