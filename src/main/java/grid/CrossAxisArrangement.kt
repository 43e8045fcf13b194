/*
 * Wraps a Compose Arrangement.Horizontal as a plain five-argument function that GridMeasurePolicy
 * calls to position columns, passing layoutDirection through so the arrangement can mirror for
 * right-to-left layouts.
 */
package grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class CrossAxisArrangement(
    private val horizontalArrangement: Arrangement.Horizontal
): Function5<Int, IntArray, LayoutDirection, Density, IntArray, Unit> {
    override fun invoke(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        density: Density,
        outPosition: IntArray
    ) {
        with(horizontalArrangement) {
            // Writes one start offset per entry of sizes into outPosition, in pixels within
            // totalSize.
            density.arrange(
                totalSize,
                sizes,
                layoutDirection,
                outPosition
            )
        }
    }

}
