/*
 * Records whether a laid-out item is at least three quarters visible horizontally. It skips the
 * update when the item's bottom edge has not moved since the last run.
 */
package app.promo2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.positionInWindow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.max
import kotlin.math.min

suspend fun VisibilityTracker(
    layoutCoordinates: LayoutCoordinates,
    offsetState: MutableFloatState,
    visibleState: MutableStateFlow<Boolean>,
    deviceWidth: Int
) {
    delay(10)
    val y = layoutCoordinates.boundsInWindow().bottom
    if (y == offsetState.floatValue) return
    val itemView = layoutCoordinates.size.width
    val startX = layoutCoordinates.positionInWindow().x
    val start = max(0f, startX)
    val end = min(deviceWidth.toFloat(), startX + itemView)
    // Example: width 200 at x -60 on a 1080-wide screen clips to 0..140, so 140 < 150 and the item
    // counts as not visible.
    val dotVisibleWidth = max(0f, end - start)
    val visibleProportion = 0.75f
    visibleState.value = dotVisibleWidth >= itemView * visibleProportion
    offsetState.floatValue = y
}
