/*
 * Maps each ButtonState to an icon tint and a fill color by ordinal, so reordering the enum's
 * constants changes the colors. An ordinal above 4 throws NoWhenBranchMatchedException.
 */
package app.stepper

import androidx.compose.ui.graphics.Color
import kotlin.NoWhenBranchMatchedException
import ui.neutralColor
import ui.primaryColor
import ui.primaryLightColor

// Colors are grouped by the declaration order of ButtonState.
fun ButtonState.contentColor(): Color = when (ordinal) {
    0, 1 -> Color.White
    2    -> primaryColor
    3, 4 -> Color(0xFFDADADA)
    else -> throw NoWhenBranchMatchedException()
}

fun ButtonState.containerColor(): Color = when (ordinal) {
    0, 1 -> primaryColor
    2    -> primaryLightColor
    3, 4 -> neutralColor
    else -> throw NoWhenBranchMatchedException()
}
