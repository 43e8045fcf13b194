/*
 * Sizes a round story cell from its height whenever the cell is not in a grid. The height spec
 * becomes exact, and the width is derived from it by removing space for two title lines and 3dp.
 * Once the cell is attached with GridLayoutManager params, measuring falls back to the base class
 * rules.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.math.MathUtils
import app.storyteller3.dipToPixels

class StoryRoundItemConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : StoryItemConstraintLayout(context, attrs) {

    /**
     * Resolved from the current theme and style on every read, so changes to uiTheme or uiStyle
     * apply at the next measure.
     */
    private val lineHeight
        get() = dipToPixels(uiTheme.resolve(context, uiStyle).lists.title.lineHeight, context)

    /**
     * Set only in onAttachedToWindow and never set back to false.
     */
    private var isGridItem: Boolean = false

    override fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int): Size {
        // Any incoming width spec is ignored below, because the width always comes from the
        // height.
        if (isGridItem) return super.measureContent(widthMeasureSpec, heightMeasureSpec)
        var _heightMeasureSpec = heightMeasureSpec

        // Unlike the base class, an unspecified height alone is enough to force the preferred
        // height.
        if (MeasureSpec.getMode(_heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            _heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(preferredHeight.toInt(), MeasureSpec.EXACTLY)
        }

        val minHeightTmp = minHeight
        val maxHeight = maxHeight
        if (MeasureSpec.getMode(_heightMeasureSpec) == MeasureSpec.AT_MOST) {
            val heightSize = MeasureSpec.getSize(_heightMeasureSpec)
            _heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(
                            MathUtils.clamp(heightSize, minHeightTmp, maxHeight),
                            MeasureSpec.EXACTLY
                    )
        }
        // width = height - 2 * line height - 3dp
        val width = MeasureSpec.getSize(_heightMeasureSpec) - 2 * lineHeight - dipToPixels(3, context)
        // Example: a height of 300px, a lineHeight of 20px and 3dp worth 6px at density 2 give 300
        // − 40 − 6 = 254px, which is rounded and made exact.
        val _widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width), MeasureSpec.EXACTLY)

        return Size(_widthMeasureSpec, _heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Grid cells take their width from the grid, so they need the base rules, which can size
        // from the width.
        if(layoutParams is GridLayoutManager.LayoutParams) isGridItem=true
    }
}
