/*
 * Measures children into a row-major grid: each child is forced to exactly its column's width from
 * columnWidthsProvider, and each row is as tall as its tallest child. Children fill columns left
 * to right and wrap every columns items, so the last row may be partial. Spacing counts toward the
 * measured size, while the final offsets come from the two arrangement functions, which are called
 * only after all children are measured.
 */
package grid

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.max

internal class GridMeasurePolicy(
    private val columnWidthsProvider: Density.(Constraints) -> List<Int>,
    private val verticalArrangement: HorizontalArrangeFunction,
    private val verticalSpacing: Dp,
    private val horizontalArrangement: CrossAxisArrangement,
    private val horizontalSpacing: Dp
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables =
            arrayOfNulls<Placeable?>(measurables.size)
        // Called with the measure scope as the Density receiver, so the provider can turn dp
        // spacing into pixels.
        val columnWidths = columnWidthsProvider.invoke(this, constraints)
        val columns = columnWidths.size
        val horizontalSpacingPx = horizontalSpacing.roundToPx()
        val verticalSpacingPx = verticalSpacing.roundToPx()
        val minWidth = constraints.minWidth
        val maxWidth = constraints.maxWidth
        val minHeight = constraints.minHeight
        val maxHeight = constraints.maxHeight
        val crossAxisSizeLimit =
            maxWidth
        val mainAxisSizeLimit =
            maxHeight
        var mainAxisSize = 0
        // Ceiling division: 7 children in 3 columns give 7 / 3 + 1 = 3 rows, the last holding one
        // child; no children give 0 rows.
        val rows = if (measurables.size % columns == 0) {
            measurables.size / columns
        } else {
            measurables.size / columns + 1
        }
        var measurableIndex = 0
        var mainAxisOffset = 0
        var crossAxisSize = 0
        for (row in 0 until rows) {
            var lineMainAxisSize = 0
            var lineCrossAxisSize = 0
            for (column in 0 until columns) {
                if (measurableIndex < measurables.size) {
                    val columnWidth = columnWidths[column]
                    // mainAxisOffset never exceeds mainAxisSizeLimit, so this stays at 0 or more,
                    // and later rows may get little or no height.
                    val remainingHeight = if (maxHeight == Int.MAX_VALUE) {
                        Int.MAX_VALUE
                    } else {
                        mainAxisSizeLimit - mainAxisOffset
                    }
                    val placeable = measurables[measurableIndex].measure(
                        Constraints(
                            columnWidth,
                            columnWidth,
                            0,
                            remainingHeight
                        )
                    )
                    // Works out to min(running width + width + spacing, crossAxisSizeLimit), with
                    // no spacing after the last column: limit 1000, running 660, width 326 and
                    // spacing 10 give min(10, 14) + 326 + 660 = 996.
                    lineCrossAxisSize = minOf(
                        if (column == columns - 1) 0 else horizontalSpacingPx,
                        crossAxisSizeLimit - lineCrossAxisSize - columnWidth
                    ) + columnWidth + lineCrossAxisSize
                    lineMainAxisSize = max(lineMainAxisSize, placeable.height)
                    crossAxisSize = max(crossAxisSize, lineCrossAxisSize)
                    placeables[measurableIndex] = placeable
                    ++measurableIndex
                }
            }
            // The same cap on the vertical axis: the offset moves down by the row height plus
            // spacing, except after the last row, and never past mainAxisSizeLimit.
            mainAxisOffset = minOf(
                if (row == rows - 1) 0 else verticalSpacingPx,
                mainAxisSizeLimit - mainAxisOffset - lineMainAxisSize
            ) + lineMainAxisSize + mainAxisOffset
            mainAxisSize = max(mainAxisSize, mainAxisOffset)
        }
        mainAxisSize = mainAxisSize.coerceIn(minHeight, maxHeight)
        crossAxisSize = crossAxisSize.coerceIn(minWidth, maxWidth)

        // Row heights are read back from the placeables; index columns * row + column matches the
        // fill order above, and empty cells in a partial last row count as 0.
        val mainAxisRowSizes = IntArray(rows)
        for (row in 0 until rows) {
            var rowSize = 0
            for (column in 0 until columns) {
                val index = (columns * row) + column
                rowSize = max(rowSize, placeables.getOrNull(index)?.height ?: 0)
            }
            mainAxisRowSizes[row] = rowSize
        }

        // The row heights summed without spacing can fall below mainAxisSize, which includes
        // spacing; the larger wins before the constraints clamp it.
        var mainAxisLayoutSize =
            max(mainAxisRowSizes.sum(), mainAxisSize).coerceIn(minHeight, maxHeight)
        val crossAxisLayoutSize =
            max(columnWidths.sum(), crossAxisSize).coerceIn(minWidth, maxWidth)
        //Finally determine position based on arrangement
        val mainAxisPositions = IntArray(rows)
        // verticalSpacingPx feeds only the sizing above; gaps between rows here come from whatever
        // the arrangement itself adds.
        verticalArrangement.invoke(
            mainAxisLayoutSize,
            mainAxisRowSizes,
            layoutDirection,
            this,
            mainAxisPositions
        )
        val crossAxisPositions = IntArray(columns)
        // Columns get their x offsets the same way, with layoutDirection passed so a
        // direction-aware arrangement can reverse them.
        horizontalArrangement.invoke(
            crossAxisLayoutSize,
            columnWidths.toIntArray(),
            layoutDirection,
            this,
            crossAxisPositions
        )

        // Each child goes at its column's x and its row's y, walked in the same row-major order
        // used while measuring.
        return layout(crossAxisLayoutSize, mainAxisLayoutSize) {
            var itemIndex = 0
            for (row in 0 until rows) {
                for (column in 0 until columns) {
                    if (itemIndex < placeables.size) {
                        // Every index below placeables.size was filled during measuring, since
                        // rows * columns covers all children.
                        val placeable = placeables[itemIndex]!!
                        placeable.place(
                            crossAxisPositions[column],
                            mainAxisPositions[row]
                        )
                        itemIndex++
                    }
                }
            }
        }
    }
}
