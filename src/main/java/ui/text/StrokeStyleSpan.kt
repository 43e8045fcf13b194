package ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import j1.p0_2
import l1.h_2
import l1.j_2
import l1.k_2

class StrokeStyleSpan(val style: h_2) : CharacterStyle(), UpdateAppearance {
  override fun updateDrawState(paint: TextPaint?) {
    if (paint == null) return
    val style = style
    when {
      style == j_2 -> {
        paint.style = Paint.Style.FILL
      }
      style is k_2 -> {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = style.a
        paint.strokeMiter = style.b
        // Join codes 0, 1 and 2 map to miter, round and bevel; any other value falls back to
        // miter.
        paint.strokeJoin = when (style.d) {
         0 -> Paint.Join.MITER
       1 -> Paint.Join.ROUND
       2 -> Paint.Join.BEVEL
         else -> Paint.Join.MITER
        }
        // Cap codes 0, 1 and 2 map to butt, round and square; any other value falls back to butt.
        paint.strokeCap = when (style.c) {
         0 -> Paint.Cap.BUTT
       1 -> Paint.Cap.ROUND
       2 -> Paint.Cap.SQUARE
         else -> Paint.Cap.BUTT
        }
        // A null path effect clears any effect left on the reused paint.
        paint.pathEffect = (style.e as p0_2?)?.a
      }
    }
  }
}
