/*
 * Draws a horizontal row of dots for a count of pages and marks the selected one, inside a LazyRow
 * that the user cannot scroll. A remembered BindableQuery keeps the count, current page, direction
 * and dot list across recompositions. The composable updates that state when the count or
 * selection changes, then reads its items to emit one DotItemContent cell per dot.
 */
package dots

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DotIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    selected: Int,
    visibleCount: Int,
    spacing: Float = 4f,
    colors: DotColors = DotColors(),
    sizes: DotSizes = DotSizes()
) {
    // A count of zero draws nothing and creates no state.
    if (count == 0) return

    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Built once with the first arguments; later, only count is copied into it, below.
    val state = remember { BindableQuery(count, visibleCount, selected, listState, coroutineScope, spacing, colors, sizes) }

    // A changed count resets the pages and rebuilds the selection before the padding below reads
    // state.count.
    if (state.count != count) {
        state.count = count
        state.resetPages()
        state.updateSelection()
    }

    // Centers the visible dots when there are more dots than fit
    val paddingHorizontal = if (state.count <= state.visibleCount) {
        0f
    } else {
        // Half of the row width left over after visibleCount dots, their gaps and the start and
        // end paddings; e.g. width 100, five dots of 8, spacing 4 and paddings 0 give (100 - 56) /
        // 2 = 22.
        val padding = (state.width() - (state.visibleCount * state.dotWidth + (state.visibleCount - 1) * state.spacing + state.startPadding + state.endPadding)) / 2
        padding
    }

    LazyRow(
        modifier = modifier.then(Modifier.width(state.width().dp)),
        state = listState,
        contentPadding = PaddingValues(horizontal = paddingHorizontal.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false
    ) {
        // Read before currentPage is overwritten: a higher selection gives LEFT, a lower one gives
        // RIGHT.
        val previousPage = state.currentPage
        if (selected != previousPage) {
            state.direction = if (selected > previousPage) {
                BindableQuery.Direction.LEFT
            } else {
                BindableQuery.Direction.RIGHT
            }

            state.currentPage = selected

            // Wrapping around between the last and the first dot reverses the direction
            val lastIndex = state.count - 1
            // With count 5, stepping from 4 to 0 counts as forward (LEFT), and stepping from 0 to
            // 4 counts as backward (RIGHT).
            if (previousPage == lastIndex && selected == 0) {
                state.direction = BindableQuery.Direction.LEFT
            } else if (previousPage == 0 && selected == lastIndex) {
                state.direction = BindableQuery.Direction.RIGHT
            }

            state.updateSelection()
        }

        // Emits one cell per entry in state.items, while the count passed in decides which cell
        // omits its spacer.
        with(DotItemContent(state.items, count, spacing)) {
            items(state.items.size) { index -> invoke(index) }
        }
    }
}
