/*
 * Parses a color string with Android's parser into a Compose Color.
 */
package color

import android.graphics.Color.parseColor
import androidx.compose.ui.graphics.Color

fun String.toColorLong() = Color(parseColor(this))
