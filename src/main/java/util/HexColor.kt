package util

import androidx.compose.ui.graphics.Color
import color.toColorLong

/**
 * A Compose colour from its hex text ("#RRGGBB" or "#AARRGGBB").
 */
fun hexToColor(hex: String): Color = hex.toColorLong()
