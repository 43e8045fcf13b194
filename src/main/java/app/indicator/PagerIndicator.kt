/*
 * Draws a row of 6 dp circles, one per page, with the given gap between them; the dot whose index
 * equals current is dark grey and the others light grey.
 */
package app.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One dot per page, the current page's dot filled dark. */
@Composable
fun PagerIndicator(modifier: Modifier, count: Int, current: Int, spacing: Dp) {
    // spacedBy puts the gap only between dots, so n dots take 6n dp plus n-1 gaps; for example, 5
    // dots at 4 dp spacing take 46 dp.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        // A count of zero or less draws nothing, and a current outside 0 until count leaves every
        // dot light.
        repeat(count) { page ->
            Box(
                Modifier
                    .size(6.dp)
                    .background(if (page == current) Color(0xFF2E2E2E) else Color(0xFFB8B8B8), CircleShape)
            )
        }
    }
}
