/*
 * Measures its children into a box of a fixed aspect ratio. That box is either fitted inside the
 * available space or made to cover it and overflow, and overflowing children can be shifted back
 * toward the centre. onMeasure first lets FrameLayout measure, then works out the adjusted size,
 * optionally rescales tagged TextViews, re-measures the children exactly and stores the shifts.
 * onLayout then applies those shifts to every child that is not fullSpan. The shifts are shared
 * state between the two passes, so layout always uses whatever the most recent completed measure
 * stored.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import styleables.StorytellerAttributes
import com.valtalia.app.R
import app.video.StoryLayoutParams
import app.video.TextSizeScaler
import java.util.LinkedHashMap

/**
 * A FrameLayout that scales nested children according to its aspect ratio.
 *
 * @see [StoryLayoutParams]
 */
class StorytellerAspectLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * @param aspectRatio the expected aspect ratio
     * (expressed as width divided by height).
     *
     */
    var aspectRatio: Float = -1f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 0 fits the height to the width, 1 fits the width to the height,
     * 2 and 3 choose one of them by comparing the available ratio with [aspectRatio].
     */
    var scaleMode: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Changing this does not request a new layout. It takes effect at the next measure, as does a
     * change to shiftCondition.
     */
    var scaleNestedTextViews: Boolean = true

    /**
     * 0 does not shift the children, 1 shifts them by half of a positive overflow,
     * 2 shifts them by half of the size difference.
     */
    var shiftCondition: Int = 1

    /**
     * True only while TextSizeScaler runs, so that requestLayout calls reaching this view during
     * measuring are dropped instead of scheduling another pass.
     */
    private var isScaling = false

    /**
     * Offsets stored by onMeasure and subtracted from child positions in onLayout. They are not
     * reset when onMeasure returns early, so older values can remain.
     */
    private var horizontalShift = 0

    private var verticalShift = 0

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StorytellerAttributes.storytellerAspectLayout)
            aspectRatio = array.getFloat(0, -1f)
            scaleMode = array.getInt(1, 0)
            // When the view is inflated with attributes, the default here is 0 (no shift), not the
            // property's initial 1.
            shiftCondition = array.getInt(2, 0)
            array.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The cast requires StoryLayoutParams on every child. The generateLayoutParams overrides
        // supply these for inflated children and for children added without params.
        children.forEach { child ->
            if (!(child.layoutParams as StoryLayoutParams).fullSpan) {
                child.layout(
                    child.left - horizontalShift,
                    child.top - verticalShift,
                    child.right - horizontalShift,
                    child.bottom - verticalShift)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthCertain = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
        // Exact and AT_MOST specs both give their size, while UNSPECIFIED uses the constant
        // 0x3FFFFFFF.
        val width = if (widthCertain) MeasureSpec.getSize(widthMeasureSpec) else 0x3FFFFFFF
        val heightCertain = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
        val height = if (heightCertain) MeasureSpec.getSize(heightMeasureSpec) else 0x3FFFFFFF
        val widthFixed = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
        val heightFixed = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
        // With zero space or no ratio (dividing by it gives negative sizes), the sizes measured by FrameLayout are
        // kept.
        if (width == 0 || height == 0) return
        if (aspectRatio <= 0f) return
        val measuredWidthAspectCoefficient = width.toFloat() / height
        // Mode 2 makes the box cover the space and mode 3 fits it inside. For example, with
        // 1000×1000 available and aspectRatio 0.5625, the ratio 1 is not below 0.5625, so mode 2
        // picks 0 and gives 1000×1777, while mode 3 picks 1 and gives 562×1000.
        val whichDimensionToScale = when (scaleMode) {
            2 -> {
                when {
                    measuredWidthAspectCoefficient < aspectRatio -> 1
                    else -> 0
                }
            }
            3 -> {
                when {
                    measuredWidthAspectCoefficient < aspectRatio -> 0
                    else -> 1
                }
            }
            else -> scaleMode
        }

        val adjustedWidth: Int
        val adjustedHeight: Int

        when (whichDimensionToScale) {
            0 -> { // Height follows the width
                adjustedHeight = (width / aspectRatio).toInt()
                adjustedWidth = width
            }
            1 -> { // Width follows the height
                adjustedWidth = (height * aspectRatio).toInt()
                adjustedHeight = height
            }
            else -> {
                // This is only reachable when scaleMode is outside 0 to 3, since modes 2 and 3
                // always map to 0 or 1.
                throw IllegalStateException("Illegal value of scaleMode: $scaleMode")
            }
        }

        if (scaleNestedTextViews) {
            val textViews = LinkedHashMap<TextView, Number>()
            // The map is rebuilt on every scaling measure pass, so TextViews added or re-tagged
            // since the last pass are included.
            collectTextViews(this, textViews)
            isScaling = true
            TextSizeScaler(textViews, adjustedHeight).invoke()
            isScaling = false
        }

        val spec0 = MeasureSpec.makeMeasureSpec(
            adjustedWidth, MeasureSpec.EXACTLY)
        val spec1 = MeasureSpec.makeMeasureSpec(
            adjustedHeight, MeasureSpec.EXACTLY)
        // Children are measured again at the adjusted size, which replaces the sizes from the
        // first FrameLayout pass.
        measureChildren(spec0, spec1)

        val dy = adjustedHeight - height
        val dx = adjustedWidth - width
        // In the 1000×1777 example, dy is 777, so mode 1 or 2 moves children up by 388 and centres
        // the overflow. A box smaller than the space gives negative values, which mode 1 drops and
        // mode 2 keeps, moving children down or right. Any other value leaves the earlier shifts
        // unchanged.
        when (shiftCondition) {
            0 -> {
                horizontalShift = 0
                verticalShift = 0
            }
            2 -> {
                horizontalShift = dx / 2
                verticalShift = dy / 2
            }
            1 -> {
                horizontalShift = (dx / 2).coerceAtLeast(0)
                verticalShift = (dy / 2).coerceAtLeast(0)
            }
        }

        // An axis keeps the available size if it was exact or if the box overflows it, and
        // otherwise shrinks to the adjusted size.
        setMeasuredDimension(
                if (widthFixed || adjustedWidth > width) width else adjustedWidth,
                if (heightFixed || adjustedHeight > height) height else adjustedHeight)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return StoryLayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return StoryLayoutParams(context, attrs)
    }

    /**
     * Requests raised by TextSizeScaler during onMeasure are dropped here, and all other requests
     * go through.
     */
    override fun requestLayout() {
        if (!isScaling) {
            super.requestLayout()
        }
    }

    companion object {

        /**
         * Recurses depth-first through every ViewGroup. Only TextViews whose
         * storyteller_tag_font_percent_size tag is a String or a Float are collected. A String tag
         * is parsed once and stored back as a Float, so later passes skip parsing, and a String
         * that is not a number makes toFloat throw.
         */
        private fun collectTextViews(view: View, dest: LinkedHashMap<TextView, Number>) {
            when (view) {
                is TextView -> {
                    val size = when (val tag =
                            view.getTag(R.id.storyteller_tag_font_percent_size)) {
                        is String -> tag.toFloat().also {
                            view.setTag(R.id.storyteller_tag_font_percent_size, it)
                        }
                        is Float -> tag
                        else -> null
                    }
                    if (size != null) {
                        dest[view] = size
                    }
                }
                is ViewGroup -> {
                    view.children.forEach { child ->
                        collectTextViews(child, dest)
                    }
                }
            }
        }
    }

}
