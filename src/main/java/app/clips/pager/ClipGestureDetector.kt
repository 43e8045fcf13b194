package app.clips.pager

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Turns a clip page's touches into [Gesture]s (ClipFragment feeds it from its root view's touch
 * listener and hands each gesture to ClipStateOwner.onGesture): a confirmed single tap, a long
 * press, and the release that ends a long press.
 */
class ClipGestureDetector(context: Context) {

    enum class Gesture { TAP, LONG_PRESS, RELEASE }

    private val _events = MutableSharedFlow<Gesture>(extraBufferCapacity = 8)
    val events: SharedFlow<Gesture> = _events

    private var longPressing = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = _events.tryEmit(Gesture.TAP)

        override fun onLongPress(e: MotionEvent) {
            longPressing = true
            _events.tryEmit(Gesture.LONG_PRESS)
        }
    })

    /** Feeds one touch event; true when the page consumes it. */
    fun handleTouch(event: MotionEvent): Boolean {
        val handled = detector.onTouchEvent(event)
        val ended = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        if (longPressing && ended) {
            longPressing = false
            return _events.tryEmit(Gesture.RELEASE)
        }
        return handled
    }
}
