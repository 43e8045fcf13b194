/*
 * Splits the available width into per-column pixel widths after taking out the spacing between
 * columns. Whenever the division leaves a remainder, only the first column gains one extra pixel,
 * whatever the remainder is.
 */
package grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

internal class GridColumnWidths(
    private val columns: AdAnalytics.Columns,
    private val spacing: Arrangement.Horizontal
) : Function2<Density, Constraints, List<Int>> {
    override fun invoke(
        density: Density,
        constraints: Constraints
    ): List<Int> {
        // Widths are divided out of maxWidth, so an unbounded width, as inside a horizontal
        // scroll, fails here with IllegalStateException.
        check(constraints.maxWidth < Int.MAX_VALUE) {
            "VerticalGrid's width should be measurable, not an infinite."
        }
        val spacingPx = with(density) { spacing.spacing.roundToPx() }
        val columns = columns.count
        // For maxWidth 1000, spacing 10 px and 3 columns, (1000 - 20) / 3 = 326.
        val columnWidth =
            (constraints.maxWidth - spacingPx * (columns - 1)) / columns
        // With 980 % 3 = 2, the result is [327, 326, 326].
        val remainderWidth = (constraints.maxWidth - spacingPx * (columns - 1)) % columns

        return List(columns) { index ->
            columnWidth + if (remainderWidth > 0 && index == 0) {
                1
            } else {
                0
            }
        }
    }
}
