/*
 * Records the navigation icon's measured width, converted from pixels to Dp with the given
 * density, e.g. 144 px at density 3.0 gives 48.dp.
 */
package app.search3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

class TitleWidthListener(
    private val density: Density,
    private val titleWidthState: MutableState<Dp>,
) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        titleWidthState.value = with(density) { size.width.toDp() }
    }
}
