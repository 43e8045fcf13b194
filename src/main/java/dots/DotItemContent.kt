/*
 * Renders one dot of the indicator row: a circle sized and colored from the Dot at that index,
 * followed by a spacer except after the last dot.
 */
package dots

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

class DotItemContent(private val items: List<Dot>, private val count: Int, private val spacing: Float) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val dot = items[index]

        // Clipping to CircleShape before the rectangular background makes the filled square show
        // as a circle.
        Box(Modifier.size(dot.size.size.dp).clip(CircleShape).background(color = dot.color, shape = RectangleShape))

        // Compares against count, not items.size, so only index count - 1 gets no spacer.
        if (index != count - 1) {
            Spacer(modifier = Modifier.size(spacing.dp))
        }
    }
}
