/*
 * Holds one dot's display data: its scale, whether it is current, and its color.
 */
package dots

import androidx.compose.ui.graphics.Color

data class Dot(
    val size: DotScale,
    val isCurrent: Boolean,
    val color: Color
)
