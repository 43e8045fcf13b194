/*
 * Frame layout that feeds each intercepted event to a gesture detector and claims the gesture once
 * the detector reports a downward drag. The flag is cleared as it is used, so each downward drag
 * triggers one interception.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat

class CloseInterceptingFrameLayout(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs), GestureDetector.OnGestureListener {
    private val gestureDetector = GestureDetectorCompat(context, this).apply {
        // With long press off, holding a finger still never calls onLongPress.
        setIsLongpressEnabled(false)
    }

    private var closeRequested = false

    // the gesture is intercepted once a downward drag was seen
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        if (closeRequested) {
            closeRequested = false
            return true
        }
        return false
    }

    override fun onDown(e: MotionEvent) = true
    override fun onShowPress(e: MotionEvent) = Unit
    override fun onSingleTapUp(e: MotionEvent) = false
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // A negative distanceY means the finger moved down since the last scroll callback; upward
        // or purely horizontal moves leave the flag unset.
        if (distanceY < 0) {
            closeRequested = true
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) = Unit
}
