package app.storyteller3

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity for screens that need swipe gesture support.
 * Provides swipe-right-to-finish and a [gestureDetector] for subclasses to build on.
 */
abstract class SwipeActivity : AppCompatActivity() {
    companion object {
        /**
         * Largest vertical drift, in pixels, that still counts as a horizontal swipe.
         */
        internal const val SWIPE_THRESHOLD = 250f
        internal const val SWIPE_RIGHT_MIN_DISTANCE = 120f
        internal const val SWIPE_RIGHT_MIN_VELOCITY = 200f
    }

    protected var gestureDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so events before it are passed through by the null check below.
        gestureDetector = GestureDetector(this, FlingListener(this))
    }

    /**
     * Final so subclasses cannot skip the swipe check; a consumed fling never reaches the view
     * hierarchy.
     */
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (gestureDetector?.onTouchEvent(event) == true) return true
        return super.dispatchTouchEvent(event)
    }
}
