/*
 * Base Drawable that stacks lines of bold text, each on a semi-transparent black strip, scaled to
 * the drawable's bounds. Subclasses reset cursorY in draw and then call drawLine repeatedly.
 * onBoundsChange must run first, because the offsets, line height and text size are all zero until
 * it does.
 */
package app.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable

abstract class TextOverlayDrawable : Drawable() {

    var topOffset: Float = 0f
    open val topRatio: Float = 0.15f

    var leftOffset: Float = 0f
    open val leftRatio: Float = 0f

    var lineHeight: Float = 0f
    val lineHeightRatio: Float = 0.018f

    var cursorY: Float = 0f

    /**
     * Read only once, when textPaint is built, so assigning it later does not recolor the text.
     */
    var textColor = Color.parseColor("#00FF41")

    val textPaint: Paint = Paint().apply {
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        color = textColor
    }

    val backgroundPaint = Paint().apply {
        color = Color.BLACK
        alpha = 100
    }

    val highlightPaint: Paint = Paint().apply {
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        color = Color.MAGENTA
    }

    /**
     * backgroundPaint is left out, so setAlpha and setColorFilter change the text but not the
     * strip behind it.
     */
    val paints = setOf(textPaint, highlightPaint)

    fun drawLine(canvas: Canvas, text: String) {
        val left = leftOffset
        // cursorY is the text baseline, so the strip spans one lineHeight above it and is as wide
        // as the measured text.
        val top = cursorY - lineHeight
        canvas.drawRect(
            left,
            top,
            textPaint.measureText(text) + left,
            cursorY,
            backgroundPaint
        )

        canvas.drawText(text, leftOffset, cursorY, textPaint)
        cursorY += lineHeight
    }

    final override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val height = bounds.height()
        val width = bounds.width()

        // E.g. bounds 1000 px tall give topOffset 150 and lineHeight 18, which also becomes the
        // text size.
        topOffset = height * topRatio
        leftOffset = width * leftRatio
        lineHeight = height * lineHeightRatio
        paints.forEach { it.textSize = lineHeight }
    }

    // This causes the drawable to be a screen rect with transparency.
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    final override fun setAlpha(alpha: Int) {
        paints.forEach { it.alpha = alpha }
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        paints.forEach { it.colorFilter = colorFilter }
    }
}
