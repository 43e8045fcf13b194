package app.story

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Stores the measured height of the laid out node, converted to dp.
 */
class SizeChangeLambda(
    private val density: Density,
    private val sizeState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {

    /**
     * Called with the node's coordinates after layout.
     */
    override fun invoke(coordinates: LayoutCoordinates) {

        val height = coordinates.size.height

        // Height is in pixels; it is divided by density. For example, 300 px at density 2.0 gives
        // 150 dp.
        val dpHeight = with(density) { height.toDp() }

        sizeState.value = dpHeight
    }
}
