/*
 * Nested scroll view that watches vertical drags through a gesture detector. It takes over the
 * touch stream when the finger moves downward and the state provider allows a refresh. onScroll
 * sets a flag that onInterceptTouchEvent reads right after feeding each event to the detector. The
 * view also demands exact measurement and sizes its first child to fill itself.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import views.SliderBannersCategoriesDataSource

class ClipFragmentNestedScroll(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs), GestureDetector.OnGestureListener {
    private val gestureDetector = GestureDetectorCompat(context, this).apply {
        setIsLongpressEnabled(false)
    }
    internal var clipStateProvider: SliderBannersCategoriesDataSource? = null

    private var refreshIntercepted = false

    // a downward drag is intercepted only while the clip can be refreshed
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Without a provider, refresh counts as unavailable and nothing is intercepted.
        val canBeRefreshed = clipStateProvider?.canBeRefreshed() ?: false
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            refreshIntercepted = false
        }
        gestureDetector.onTouchEvent(ev)
        // The flag is reset on DOWN and when intercepting, so a drag while refresh is unavailable
        // stays pending.
        if (refreshIntercepted && canBeRefreshed) {
            refreshIntercepted = false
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
        // distanceY is the previous position minus the current one, so a negative value means the
        // finger moved down.
        if (distanceY < 0) {
            refreshIntercepted = true
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) = Unit

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // check throws IllegalStateException unless both dimensions arrive as EXACTLY.
        check((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY))
        check((MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY))

        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )

        // The first child gets exactly this view's size rather than its own natural height; a view
        // with no children throws here.
        children.first().measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
        )
    }
}
