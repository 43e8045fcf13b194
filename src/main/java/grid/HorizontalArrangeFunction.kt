/*
 * Wraps a Compose Arrangement.Vertical in the same five-argument shape as CrossAxisArrangement so
 * GridMeasurePolicy can position rows; layoutDirection is accepted but unused, as vertical
 * arrangement takes no direction.
 */
package grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class HorizontalArrangeFunction(
    private val verticalArrangement: Arrangement.Vertical
): Function5<Int, IntArray, LayoutDirection, Density, IntArray, Unit> {
    override fun invoke(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        density: Density,
        outPosition: IntArray
    ) {
        with(verticalArrangement) {
            density.arrange(
                totalSize,
                sizes,
                outPosition
            )
        }
    }
}
