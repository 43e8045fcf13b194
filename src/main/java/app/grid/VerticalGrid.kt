package app.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection

/** How many columns a [VerticalGrid] has. */
sealed class GridLayoutCells {
    /** A fixed number of equally wide columns. */
    class Fixed(val count: Int) : GridLayoutCells()
}

/**
 * Non-lazy grid: measures every child at once, in rows of the given column count, each cell as
 * wide as its column; a row is as tall as its tallest cell.
 */
@Composable
fun VerticalGrid(
    columns: GridLayoutCells,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable () -> Unit,
) {
    val count = (columns as GridLayoutCells.Fixed).count.coerceAtLeast(1)
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val spacingX = horizontalArrangement.spacing.roundToPx()
        val spacingY = verticalArrangement.spacing.roundToPx()
        val width = constraints.maxWidth
        val cellWidth = ((width - spacingX * (count - 1)) / count).coerceAtLeast(0)
        val placeables = measurables.map { it.measure(Constraints(minWidth = cellWidth, maxWidth = cellWidth)) }
        val rows = placeables.chunked(count)
        val rowHeights = rows.map { row -> row.maxOf { it.height } }
        val height = (rowHeights.sum() + spacingY * (rows.size - 1).coerceAtLeast(0))
            .coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            var y = 0
            rows.forEachIndexed { r, row ->
                row.forEachIndexed { c, placeable ->
                    val x = c * (cellWidth + spacingX)
                    placeable.place(if (layoutDirection == LayoutDirection.Rtl) width - x - cellWidth else x, y)
                }
                y += rowHeights[r] + spacingY
            }
        }
    }
}
