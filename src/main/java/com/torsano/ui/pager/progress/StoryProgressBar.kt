/*
 * Draws a row of equal-width segments, one per page, using a track drawable and a progress
 * drawable. Segments before `section` are drawn fully filled. The segment at `section` shows its
 * track with a fill of `progress` on top. Later segments show only their track. Segment width is
 * the view width, less the gaps between segments, divided by `pageCount`; it is recomputed when
 * `pageCount` is set and when the size changes. Changing `progress` or `section` triggers a
 * redraw, and while `paused` only small progress steps are accepted.
 */
package com.torsano.ui.pager.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.valtalia.app.R
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

internal class StoryProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    private var segmentWidth = 0f
    private val segmentSpacing = resources.getDimensionPixelSize(R.dimen.storyteller_progressIndicator_spacing)

    private val progressDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.storyteller_bg_story_page_progress)!!
    private val trackDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.storyteller_bg_story_page_progress_track)!!

    var pageCount = 0
        set(value) {
            field = value
            // Example: width 300, spacing 4, 3 pages gives (300 - 8) / 3 ≈ 97.33; zero or negative
            // counts give width 0. Before layout `width` is 0, so onSizeChanged recomputes this.
            segmentWidth = when (value) {
                in 1..Int.MAX_VALUE -> (width.toFloat() - segmentSpacing * (value - 1)) / value
                else -> 0f
            }
        }
    var progress = 0f
        set(value) {
            // Values outside 0..1 are dropped and the old value is kept.
            if (value < 0f || value > 1f) return
            // While paused, only a small step from the current value resumes updates.
            if (paused && value - field < 0.016f) {
                // Any step below 0.016, including a step backwards (the difference is then
                // negative), clears `paused` and applies the value; larger steps are discarded
                // while paused.
                paused = false
            } else if (paused) return

            field = value
            invalidate()
        }
    var paused = false
    var section = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until section) {
            progressDrawable.setSegmentBounds(index = i, progress = 1f)
            progressDrawable.draw(canvas)
        }
        trackDrawable.setSegmentBounds(index = section, progress = 1f)
        trackDrawable.draw(canvas)
        // The fill is drawn after the track so it appears on top of it.
        progressDrawable.setSegmentBounds(index = section, progress = progress)
        progressDrawable.draw(canvas)
        for (i in section + 1 until pageCount) {
            trackDrawable.setSegmentBounds(index = i, progress = 1f)
            trackDrawable.draw(canvas)
        }
    }

    private fun Drawable.setSegmentBounds(index: Int, progress: Float) {
        // Example: index 2, width 97.33, spacing 4 and progress 0.5 give start 202.67 and end
        // 251.33, rounded to bounds 203..251.
        val segmentStart = index * segmentWidth + index * segmentSpacing
        val segmentEnd = segmentStart + segmentWidth * progress.coerceAtMost(1f)
        setBounds(
            segmentStart.roundToInt(),
            0,
            segmentEnd.roundToInt(),
            height,
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val value = pageCount
        // Uses the new `w`, because `width` read in the pageCount setter may be stale.
        segmentWidth = when (value) {
            in 1..Int.MAX_VALUE -> (w.toFloat() - segmentSpacing * (value - 1)) / value
            else -> 0f
        }
    }
}
