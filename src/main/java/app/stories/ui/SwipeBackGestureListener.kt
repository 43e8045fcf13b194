/*
 * Finishes the activity on a leftward horizontal fling. Subclasses must be
 * ActivityGestureListener, or the cast throws.
 */
package app.stories.ui

import android.view.GestureDetector
import android.view.MotionEvent

internal abstract class SwipeBackGestureListener : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(start: MotionEvent?, end: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (start != null) {
            val dx = end.x - start.x
            val dy = end.y - start.y
            // Example: start x 300, end x 200, dy 20 and velocityX -400 give dx -100, so the
            // activity finishes. A rightward or mostly vertical fling does not finish it.
            if (kotlin.math.abs(dx) > kotlin.math.abs(dy) &&
                kotlin.math.abs(dx) > 50f &&
                kotlin.math.abs(velocityX) > 50f &&
                dx < 0
            ) {
                (this as ActivityGestureListener).activity.finish()
            }
        }
        return super.onFling(start, end, velocityX, velocityY)
    }

    companion object
}
