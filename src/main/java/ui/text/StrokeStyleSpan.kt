/*
 * A text span that applies a Compose DrawStyle to the Android paint used for its characters. Fill
 * switches the paint to fill mode. Stroke sets stroke mode and copies width, miter, join, cap and
 * path effect, mapping the Compose join and cap values to their Android counterparts.
 */
package ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class StrokeStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
  override fun updateDrawState(paint: TextPaint?) {
    if (paint == null) return
    val style = style
    // A style that is neither Fill nor a Stroke leaves the paint unchanged.
    when {
      style == Fill -> {
        paint.style = Paint.Style.FILL
      }
      style is Stroke -> {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = style.width
        paint.strokeMiter = style.miter
        // Join values outside the three known ones fall back to MITER, and unknown caps below fall
        // back to BUTT.
        paint.strokeJoin = when (style.join) {
         StrokeJoin.Miter -> Paint.Join.MITER
       StrokeJoin.Round -> Paint.Join.ROUND
       StrokeJoin.Bevel -> Paint.Join.BEVEL
         else -> Paint.Join.MITER
        }
        paint.strokeCap = when (style.cap) {
         StrokeCap.Butt -> Paint.Cap.BUTT
       StrokeCap.Round -> Paint.Cap.ROUND
       StrokeCap.Square -> Paint.Cap.SQUARE
         else -> Paint.Cap.BUTT
        }
        // A null path effect clears any effect already on the paint.
        paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
      }
    }
  }
}
