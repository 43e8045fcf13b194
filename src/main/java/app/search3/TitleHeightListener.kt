/*
 * Stores the width, not the height, of a measured pixel size as Dp into shared state; TopBar
 * attaches it to its actions box.
 */
package app.search3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

class TitleHeightListener(
    private val density: Density,
    private val titleHeightState: MutableState<Dp>,
) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        titleHeightState.value = with(density) { size.width.toDp() }
    }
}
