/*
 * Turns the incoming measure specs into exact ones before ConstraintLayout measures its children,
 * and re-applies the current list style whenever the cell type, theme or style changes or a child
 * is added. onMeasure hands its specs to measureContent and passes what it returns straight to
 * super.onMeasure, so subclasses change sizing by overriding measureContent. The spec rules depend
 * on preferredHeight and an optional aspect ratio, both read from XML attributes in init, and on
 * the min and max width and height limits. Styling always goes through the single StoryItemStyler
 * held in layoutRefresher.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.component1
import androidx.core.util.component2
import styleables.StorytellerAttributes
import com.valtalia.app.R
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import androidx.core.math.MathUtils
import app.serialization2.ThemeMode
import app.serialization2.UiTheme
import app.video.StoryItemStyler

open class StoryItemConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Height in pixels that is forced when neither direction is constrained. It is overwritten in
     * init from attribute index 1, or from the storyteller_storiesList_preferred_height dimension
     * if that attribute is absent.
     */
    var preferredHeight: Float = -1f

    /**
     * Width divided by height, read from attribute index 0. Only values above -1 take part in
     * measureContent, so the default -1 turns the aspect step off.
     */
    private var aspectRatio: Float = -1f

    /**
     * Like uiTheme, setting the cell type re-applies the current uiStyle, so the styler works from
     * the latest field values. The initial value is assigned without running the setter, so
     * nothing is styled before layoutRefresher exists.
     */
    internal var storyItemCellType: StorytellerListViewCellType = StorytellerListViewCellType.ROUND
        set(value) {
            field = value
            layoutRefresher.applyStyle(uiStyle)
        }

    private val layoutRefresher = StoryItemStyler(this)

    /**
     * In edit mode (layout preview) a LIGHT_AND_DARK theme is built locally instead of calling
     * Storyteller.globalUiThemeOrDefault().
     */
    internal var uiTheme: UiTheme =
            if (isInEditMode) UiThemeBuilder().buildTheme(ThemeMode.LIGHT_AND_DARK)
            else Storyteller.globalUiThemeOrDefault()
        set(value) {
            field = value
            layoutRefresher.applyStyle(uiStyle)
        }

    internal var uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO
        set(value) {
            field = value
            // The new value is passed on directly. The other two setters pass the uiStyle field
            // instead.
            layoutRefresher.applyStyle(value)
        }

    init {
        // Styled attributes are read with no default style attribute or resource, so only values
        // set on the XML tag or in the theme count.
        context.theme.obtainStyledAttributes(attrs, StorytellerAttributes.storyItemConstraintLayout, 0, 0).apply {
            try {
                aspectRatio = getFloat(0, -1f)
                preferredHeight =
                        getDimension(
                                1,
                                resources.getDimension(
                                        R.dimen.storyteller_storiesList_preferred_height
                                )
                        )
            } finally {
                // Runs in finally so the TypedArray is recycled even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    /**
     * Returns a Size whose width and height are measure specs, not pixel sizes, because onMeasure
     * passes them straight on. The steps run in order: both unspecified forces the preferred
     * height, AT_MOST in either direction is clamped and made exact, and the aspect ratio then
     * fills in whichever side is still unspecified.
     */
    open fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int): Size {
        var _heightMeasureSpec = heightMeasureSpec
        var _widthMeasureSpec = widthMeasureSpec

        // With no constraint in either direction, fall back to the preferred height.
        if (MeasureSpec.getMode(_widthMeasureSpec) == MeasureSpec.UNSPECIFIED &&
                        MeasureSpec.getMode(_heightMeasureSpec) == MeasureSpec.UNSPECIFIED
        ) {
            _heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(preferredHeight.toInt(), MeasureSpec.EXACTLY)
        }

        val minWidthTmp = minWidth
        val maxWidth = maxWidth

        // An AT_MOST bound becomes an exact size inside the limits. For example, AT_MOST 500 with
        // minWidth 100 and maxWidth 300 becomes EXACTLY 300.
        if (MeasureSpec.getMode(_widthMeasureSpec) == MeasureSpec.AT_MOST) {
            val width = MeasureSpec.getSize(_widthMeasureSpec)
            _widthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(
                            MathUtils.clamp(width, minWidthTmp, maxWidth),
                            MeasureSpec.EXACTLY
                    )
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
        if (aspectRatio > -1) {
            if ((MeasureSpec.getMode(_heightMeasureSpec) == MeasureSpec.EXACTLY) &&
                            MeasureSpec.getMode(_widthMeasureSpec) == MeasureSpec.UNSPECIFIED
            ) {
                // Only an exact height with no width constraint gets here. For example, EXACTLY
                // 400 with aspectRatio 0.75 and limits that allow 400 gives a width of EXACTLY
                // 300. The height used is clamped into minHeight and maxHeight first.
                _widthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(
                                Math.round(
                                        MathUtils.clamp(
                                                MeasureSpec.getSize(_heightMeasureSpec),
                                                minHeight,
                                                maxHeight
                                        )
                                                .times(aspectRatio)
                                ),
                                MeasureSpec.EXACTLY
                        )
            }
            // Checked after the block above has run. Because that block leaves the height exact,
            // this block only fires when the width was exact or AT_MOST from the start. For
            // example, width 300 with ratio 0.75 gives a height of 400.
            if ((MeasureSpec.getMode(_widthMeasureSpec) == MeasureSpec.EXACTLY) &&
                            MeasureSpec.getMode(_heightMeasureSpec) == MeasureSpec.UNSPECIFIED
            ) {
                _heightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(
                                Math.round(
                                        MathUtils.clamp(
                                                MeasureSpec.getSize(
                                                        _widthMeasureSpec
                                                ),
                                                minWidth,
                                                maxWidth
                                        )
                                                / aspectRatio
                                ),
                                MeasureSpec.EXACTLY
                        )
            }
        }
        return Size(_widthMeasureSpec, _heightMeasureSpec)
    }

    /**
     * Final so that subclasses change sizing only through measureContent, never by skipping the
     * spec conversion.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (width, height) = measureContent(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(width, height)
    }

    /**
     * Re-styling after each child is added makes children inflated after construction get the
     * current style too.
     */
    final override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        layoutRefresher.applyStyle(uiStyle)
    }
}
