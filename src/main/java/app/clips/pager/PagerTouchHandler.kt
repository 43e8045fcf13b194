package app.clips.pager

import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.storyteller3.TouchGestureDetector
import app.logging.BaseLogger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Handles all raw touch events for a clips pager view and exposes
 * [setIntercepting] to toggle whether the parent may intercept touch events.
 *
 * Gesture classification is delegated to [TouchGestureDetector] with a
 * [SwipeGestureListener]; pager events are emitted into [swipeEvents].
 */
class PagerTouchHandler(
    val contentView: View,
    val requiresParentControl: Boolean,
    val loggingService: BaseLogger,
) {

    var touchStarted = false
    val context: Context = contentView.context
    /**
     * Density times 160 gives pixels per inch; dividing by 2.54 converts to centimetres, e.g.
     * density 2.0 gives about 126 pixels per cm.
     */
    val pixelsPerCm: Double =
        context.resources.displayMetrics.density * 160 / 2.54

    /**
     * No replay and one buffered slot with DROP_OLDEST, so tryEmit never suspends or fails; a slow
     * collector sees only the newest event.
     */
    val swipeEvents = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)
    // Its JVM setter name would clash with setIntercepting below.
    @set:JvmName("assignIntercepting")
    var isIntercepting = false
    var isDragging = false

    val listener = SwipeGestureListener(this)
    val gestureDetector: TouchGestureDetector =
        TouchGestureDetector(context, listener)

    /**
     * When [intercepting] turns from false to true, asks the parent ViewGroup
     * not to intercept touch events (only when [requiresParentControl] is true).
     *
     * When [intercepting] turns from true to false, emits [PageScrollIdle]
     * into [swipeEvents] and lets the parent intercept again.
     */
    fun setIntercepting(intercepting: Boolean) {
        val wasIntercepting = isIntercepting
        val parent = contentView.parent

        // Only the false-to-true transition asks the parent to stop intercepting; repeated true
        // calls do nothing.
        if (!wasIntercepting && intercepting && requiresParentControl) {
            parent.requestDisallowInterceptTouchEvent(true)
        }

        // PageScrollIdle is emitted once per true-to-false transition, whether or not parent
        // control is required.
        if (isIntercepting && !intercepting) {
            swipeEvents.tryEmit(PageScrollIdle.instance)
            if (requiresParentControl) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        isIntercepting = intercepting
    }

    /**
     * Processes [event] through the gesture detector and returns
     * whether the event was handled.
     *
     * - On [MotionEvent.ACTION_MOVE] before a gesture starts, coerces
     *   the action to [MotionEvent.ACTION_DOWN] so the detector initialises
     *   correctly.
     * - On [MotionEvent.ACTION_DOWN], marks the gesture as started.
     * - On [MotionEvent.ACTION_UP] / [MotionEvent.ACTION_CANCEL], releases
     *   parent intercept control and (for CANCEL) emits [PageDragEnd]
     *   if a drag was in progress. Both always return false.
     */
    fun handleTouch(event: MotionEvent): Boolean {
        // Coerce ACTION_MOVE → ACTION_DOWN when no gesture has started yet.
        if (!touchStarted && event.action == MotionEvent.ACTION_MOVE) {
            // The event is mutated in place, so the detector and any later handler of this same
            // event see ACTION_DOWN.
            event.action = MotionEvent.ACTION_DOWN
        }

        touchStarted = touchStarted || event.action == MotionEvent.ACTION_DOWN

        if (event.action == MotionEvent.ACTION_UP ||
            event.action == MotionEvent.ACTION_CANCEL
        ) {
            touchStarted = false
            if (requiresParentControl) {
                contentView.parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Cancel clears drag, long-press, tap timing and intercept state so a new gesture starts
        // from a clean slate.
        if (event.action == MotionEvent.ACTION_CANCEL) {
            if (isDragging) {
                isDragging = false
                swipeEvents.tryEmit(PageDragEnd.instance)
            }
            // Reset the gesture-tracking state of the listener and its handler.
            val listener = this.listener
            listener.longPressed = false
            listener.lastTapTimestamp = 0L
            val handler = listener.handler
            // Calling setIntercepting here emits PageScrollIdle if interception was active before
            // the cancel.
            handler.setIntercepting(false)
            handler.isDragging = false
        }

        val consumed = gestureDetector.onTouchEvent(event)
        // Up and cancel are reported as unconsumed even though the detector still received them.
        return if (event.action == MotionEvent.ACTION_CANCEL ||
            event.action == MotionEvent.ACTION_UP
        ) {
            false
        } else {
            consumed
        }
    }

    companion object
}
