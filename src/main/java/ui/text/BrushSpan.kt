package ui.text

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import i1.k_2
import j1.h4_2
import kx.b_2
import r0.d4_2
import r0.p3_2

class BrushSpan(
  val brush: h4_2,
  val alpha: Float
) : CharacterStyle(), UpdateAppearance {
  val shaderColor = p3_2.f(k_2(k_2.c), d4_2.a)
  /**
   * Yields null while the stored value equals k_2.c or fails k_2.e, so no shader is built then.
   */
  val shaderState = p3_2.d {
    (shaderColor.value as k_2).a.takeUnless { it == k_2.c || k_2.e(it) }
      ?.let(brush::b)
  }

  override fun updateDrawState(paint: TextPaint) {
    // NaN alpha leaves the paint alpha unchanged; otherwise 0..1 is scaled to 0..255, so 0.5 gives
    // 127.5 before b_2.c.
    if (!alpha.isNaN()) paint.alpha = b_2.c(alpha.coerceIn(.0f, 1f) * 255)
    paint.shader = shaderState.value as Shader?
  }
}
