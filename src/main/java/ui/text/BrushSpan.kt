package ui.text

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

class BrushSpan(
  val brush: ShaderBrush,
  val alpha: Float
) : CharacterStyle(), UpdateAppearance {
  val shaderColor = mutableStateOf(Size.Unspecified, structuralEqualityPolicy())
  /**
   * Yields null while the stored size is unspecified or empty, so no shader is built then.
   */
  val shaderState = derivedStateOf {
    shaderColor.value.takeUnless { it == Size.Unspecified || it.isEmpty() }
      ?.let(brush::createShader)
  }

  override fun updateDrawState(paint: TextPaint) {
    // NaN alpha leaves the paint alpha unchanged; otherwise 0..1 is scaled to 0..255, so 0.5 gives
    // 127.5 before rounding.
    if (!alpha.isNaN()) paint.alpha = (alpha.coerceIn(.0f, 1f) * 255).roundToInt()
    paint.shader = shaderState.value as Shader?
  }
}
