package app.storyteller3

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import app.clips.pager.PageSettled
import app.clips.pager.SwipeGestureListener

/**
 * A custom `GestureDetector` that adds additional controls for fine-tuning
 * touch interactions.
 *
 * This detector intercepts certain touch events to manage gesture state
 * during long press detection.
 *
 * ## Key Behaviors:
 * 1. **Gesture Detection Flag**: While the flag is off, every event is
 *    consumed without gesture processing.
 *
 * 2. **Long Press Handling**: If a long press was previously detected, the
 *    subsequent `ACTION_UP` event is consumed and not passed on.
 */
class TouchGestureDetector(
    context: Context,
    private val gestureListener: SwipeGestureListener,
) : GestureDetector(context, gestureListener) {

    // flag for gesture detection, always on
    private val enabled = true

    init {
        setIsLongpressEnabled(true)
    }

    /**
     * Processes touch events based on the gesture state.
     *
     * This method determines if the detector should process the event or pass
     * it to the base `GestureDetector` implementation. It handles scenarios
     * where a long press has been detected.
     *
     * @param ev The touch event to process.
     * @return `true` if the event was handled, `false` otherwise.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // enabled is always true here, so this early return never runs.
        if (!enabled) return true

        // Only the up event is handled specially; all other actions go straight to the base
        // detector.
        if (ev.action == MotionEvent.ACTION_UP) {
            // The long-press state is cleared before the event is consumed, so the next gesture
            // starts fresh. Interception is switched off and the pager goes back to settled,
            // because the base detector never sees this up event.
            if (gestureListener.longPressed) {
                gestureListener.controller.isIntercepting = false
                gestureListener.longPressed = false
                // reset the Settled State back
                gestureListener.controller.swipeEvents.tryEmit(PageSettled.instance)
                // Consume the event that ends the long press.
                return true
            } else {
                // For a normal release, interception is switched off through the controller and
                // the event still reaches the base detector.
                gestureListener.controller.setIntercepting(false)
            }
        }
        // Every event except a long-press up reaches the base detector, which drives the
        // listener's callbacks.
        return super.onTouchEvent(ev)
    }
}
