package app.serialization2

import androidx.core.graphics.ColorUtils

/** The given colour with its alpha replaced by [alpha] (0.0 to 1.0) of full opacity. */
object ColorAlpha {
    fun withAlpha(alpha: Double, color: Int): Int =
        ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())
}
