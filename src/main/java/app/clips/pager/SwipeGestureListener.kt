/*
 * Translates gesture-detector callbacks into events on the controller's swipe event flow. Taps
 * become PageTapped with a left-side flag, fast enough flings become a PageSwipe in one of four
 * directions, and long presses emit PageIdle. onDown calls setIntercepting(false), and onScroll
 * emits PageDragVertical offsets only while the controller reports it is intercepting.
 */
package app.clips.pager

import android.content.Context
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.valtalia.app.R
import kotlin.math.abs

/**
 * Turns touch gestures on the pager into swipe, tap, long press and drag events.
 */
class SwipeGestureListener(
    val controller: PagerTouchHandler,
) : GestureDetector.OnGestureListener {

    /**
     * Starts at 0, so the first tap always passes the 100 ms check.
     */
    var lastTapTimestamp = 0L
    var longPressed = false
    val handler: PagerTouchHandler get() = controller

    override fun onShowPress(event: MotionEvent) {}

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        val currentTime = System.currentTimeMillis()
        // The timestamp advances only on accepted taps, so taps within 100 ms of the last accepted
        // one are dropped.
        val isValidTap = currentTime - lastTapTimestamp > 100
        // Example: on a 1080 px wide screen with a threshold of 0.3, a raw x of 324 px or less
        // counts as the left side.
        val isLeftSide = event.rawX <= controller.context.resources.displayMetrics.widthPixels * clickThreshold(controller.context, controller.contentView)

        if (isValidTap) {
            lastTapTimestamp = currentTime
            controller.swipeEvents.tryEmit(PageTapped(isLeftSide))
        }
        return true
    }

    override fun onDown(event: MotionEvent): Boolean {
        controller.setIntercepting(false)
        return true
    }

    override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val ctrl = controller
        ctrl.loggingService.info("onFling vX =$velocityX  vY =$velocityY$UNIT_SUFFIX", TAG)

        // The dominant velocity axis picks the direction, and a tie counts as horizontal.
        val isVertical = abs(velocityX) < abs(velocityY)
        val velXCm = velocityX / ctrl.pixelsPerCm
        val velYCm = velocityY / ctrl.pixelsPerCm
        // Converting to cm/s makes the 3 cm/s minimum density independent; at 60 px/cm, vy = -200
        // px/s gives -3.33 cm/s, which yields an UP swipe.
        val meetsMin = if (isVertical) abs(velYCm) >= MIN_VELOCITY_CM_PER_S else abs(velXCm) >= MIN_VELOCITY_CM_PER_S

        ctrl.loggingService.info(
            "classifySwipe vertical=$isVertical vel=($velXCm,$velYCm)[cm/s]  meetsVelocityMinimum=$meetsMin",
            TAG,
        )

        val swipe = if (meetsMin) {
            when {
                isVertical && velocityY < 0 -> PageSwipe(SwipeDirection.UP)
                isVertical && velocityY >= 0 -> PageSwipe(SwipeDirection.BOTTOM)
                !isVertical && velocityX >= 0 -> PageSwipe(SwipeDirection.RIGHT)
                else -> PageSwipe(SwipeDirection.LEFT)
            }
        } else {
            null
        }

        if (swipe != null) {
            ctrl.loggingService.info("onFling gesture event $swipe", TAG)
            ctrl.swipeEvents.tryEmit(swipe)
            return true
        }
        // Slow flings are reported as not consumed.
        return false
    }

    override fun onLongPress(event: MotionEvent) {
        longPressed = true
        controller.swipeEvents.tryEmit(PageIdle.instance)
    }

    override fun onScroll(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        var handled = false
        event1?.let { firstEvent ->
            val deltaX = event2.rawX - firstEvent.rawX
            val deltaY = event2.rawY - firstEvent.rawY
            // Y must dominate and exceed 2 px, so tiny movements don't count as vertical.
            val isVertical = abs(deltaY) > abs(deltaX) && abs(deltaY) > 2.0f
            val isDown = deltaY > 0
            val deltaYCm = deltaY / controller.pixelsPerCm

            // Only a downward vertical drag turns interception on; this listener turns it off only
            // in onDown, so later scroll callbacks of the same gesture keep emitting offsets in
            // any direction.
            if (isVertical && isDown) {
                controller.setIntercepting(true)
            }

            if (controller.isIntercepting) {
                controller.swipeEvents.tryEmit(PageDragVertical(deltaY))
            }

            handled = controller.isIntercepting
            controller.loggingService.info(
                "onScroll handled $handled vertical=$isVertical delta[cm] = $deltaYCm",
                TAG,
            )
        }
        return handled
    }

    companion object {
        private const val MIN_VELOCITY_CM_PER_S = 3.0
        private const val UNIT_SUFFIX = " [px/s]"
        internal const val TAG = "GestureController"

        /**
         * Share of the screen width, from the left edge, that counts as a tap on the left side.
         * On tablets it covers the side margin plus a fifth of the page.
         */
        private fun clickThreshold(context: Context, view: View): Float {
            // Phones read the fraction directly from a dimen resource, while tablets derive it
            // from the content view's measured width.
            val isTablet = context.resources.getBoolean(R.bool.storyteller_isTablet)

            return if (!isTablet) {
                val tv = TypedValue()
                context.resources.getValue(R.dimen.storyteller_story_left_edge_clickThreshold, tv, true)
                tv.float
            } else {
                val displayWidth = context.resources.displayMetrics.widthPixels
                val leftPadding = (displayWidth - view.measuredWidth) * 0.5f
                val leftSideThresholdPx = view.measuredWidth * 0.2f + leftPadding
                // Example: a 2000 px display with a 1200 px view gives 400 px padding, 240 + 400 =
                // 640 px, and a result of 0.32.
                leftSideThresholdPx / context.resources.displayMetrics.widthPixels
            }
        }
    }
}
