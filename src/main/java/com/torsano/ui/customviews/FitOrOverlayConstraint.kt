/*
 * Constraint layout that finds one header and one footer child by their
 * ConstraintStoryLayoutParams flags after normal layout, then moves the footer. If header, footer
 * and header radius fit the height and the footer does not ask to clip content, the footer moves
 * down by half the spare space. Otherwise the footer and the other children shift so the footer
 * bottom lands the footer radius above the smaller of this view's bottom and the header bottom.
 * Children inflated from XML get ConstraintStoryLayoutParams, and measuring needs a bounded
 * height.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import kotlin.math.roundToInt
import utils.heightWithMargins
import app.video.ConstraintStoryLayoutParams

/**
 * FitOrOverlayConstraint tries to fit all children, including header and footer inside it self
 * If not possible, it will overlay footer with content
 */
class FitOrOverlayConstraint @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var headerView: View? = null
    private var footerView: View? = null
    private val otherViews = ArrayList<View>()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Roles are rebuilt on every layout; alignStart is checked before alignEnd, and when
        // several children match, the last one wins.
        footerView = null
        headerView = null
        otherViews.clear()
        children.forEach {
            when {
                it.layoutParams is ConstraintStoryLayoutParams && (it.layoutParams as ConstraintStoryLayoutParams).alignStart -> {
                    //header view
                    headerView = it
                }
                it.layoutParams is ConstraintStoryLayoutParams && (it.layoutParams as ConstraintStoryLayoutParams).alignEnd -> {
                    //footer view
                    footerView = it
                }
                else -> {
                    otherViews.add(it)
                }
            }
        }
        // Without both a header and a footer, the positions from the default constraint layout
        // stay unchanged.
        val header = headerView ?: return
        val footer = footerView ?: return

        val clipContent =
                (footer.layoutParams as? ConstraintStoryLayoutParams)?.clipContent ?: false
        // heightWithMargins must not return null here, or the !! throws.
        val headerHeight = header.heightWithMargins()!!
        val footerHeight = footer.heightWithMargins()!!

        val reservedSpace =
                headerHeight + footerHeight + ((header.layoutParams as? ConstraintStoryLayoutParams)?.radius ?: 0f).roundToInt()
        // Example: height 800, header 100, footer 150 and a header radius of 10.4 rounded to 10
        // give reserved 260 and spare 540, so the footer moves down 270.
        val dangleSpace = height - reservedSpace

        if (dangleSpace >= 0 && !clipContent) {
            //fits nicely
            val correctHeight = dangleSpace / 2

            //correct footer
            footer.top += correctHeight
            footer.bottom += correctHeight
        } else {
            //shifted

            //correct footer and the other views
            val aboveBottom = Math.min(this.bottom, header.bottom)
            // Example: aboveBottom 700, footer bottom 900 and footer radius 20 give a shift of
            // -220, which moves the footer bottom to 680.
            val correctBottom = aboveBottom - footer.bottom - ((footer.layoutParams as? ConstraintStoryLayoutParams)?.radius ?: 0f).roundToInt()
            footer.bottom += correctBottom
            footer.top += correctBottom

            otherViews.forEach { anyView ->
                // Views added in code carry plain ConstraintLayout params and move like unaligned ones.
                if (anyView.layoutParams !is ConstraintStoryLayoutParams) {
                    anyView.bottom += correctBottom
                    anyView.top += correctBottom
                    return@forEach
                }
                val params = anyView.layoutParams as ConstraintStoryLayoutParams
                // Unaligned views move with the footer, alignBottom views move only their top so
                // their height changes, and views with only alignCenter stay put.
                if (!params.alignCenter && !params.alignBottom) {
                    anyView.bottom += correctBottom
                    anyView.top += correctBottom
                }

                if (params.alignBottom) {
                    anyView.top += correctBottom
                }
            }
        }
    }

    /**
     * Lets the XML attributes of children be read into ConstraintStoryLayoutParams.
     */
    override fun generateLayoutParams(attrs: AttributeSet): ConstraintLayout.LayoutParams {
        return ConstraintStoryLayoutParams(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED height is rejected; AT_MOST and EXACTLY pass on to the normal
        // measurement.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST && !(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)) {
            throw IllegalArgumentException("Works only for constrained measurements")
        }
        val height = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(
                widthMeasureSpec, heightMeasureSpec
        )
    }

    companion object
}
