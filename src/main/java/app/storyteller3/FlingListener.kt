package app.storyteller3

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gesture listener that finishes [activity] on a swipe to the right.
 */
class FlingListener(private val activity: SwipeActivity) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        // A fling without its down event (e1 null) is ignored.
        if (e1 == null) return false
        // e1 must be non-null here or this throws. Mostly vertical flings (over 250 px drift)
        // never finish the screen.
        if (kotlin.math.abs(e1!!.y - e2.y) > SwipeActivity.SWIPE_THRESHOLD) return false

        // Swipe right to finish
        if (e2.x - e1.x > SwipeActivity.SWIPE_RIGHT_MIN_DISTANCE && kotlin.math.abs(velocityX) > SwipeActivity.SWIPE_RIGHT_MIN_VELOCITY) {
            activity.finish()
            // The fling is consumed once the activity is finishing.
            return true
        }

        return false
    }
}
