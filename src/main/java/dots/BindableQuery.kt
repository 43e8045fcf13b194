package dots

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * State of a [DotIndicator]: one [Dot] per page, a window of [visibleCount] full-size dots that
 * follows the selected page, and the dots just outside the window drawn smaller (medium, then
 * small, then not at all). The row ([pageStore]) is scrolled from code whenever the selected page
 * leaves the window.
 */
class BindableQuery(
    count: Int,
    val visibleCount: Int,
    currentPage: Int,
    val pageStore: LazyListState,
    private val coroutineScope: CoroutineScope,
    val spacing: Float,
    private val colors: DotColors,
    private val sizes: DotSizes,
) {
    enum class Direction { LEFT, RIGHT }

    var count: Int = count

    var currentPage: Int = currentPage

    /** LEFT while paging forward (the dots move left), RIGHT while paging back. */
    var direction: Direction = Direction.LEFT

    /** The dots, one per page, as the row draws them. */
    val items = mutableStateListOf<Dot>()

    /** Width of a full-size dot. */
    val dotWidth: Float get() = sizes.normalSize

    /** Room before the first and after the last full-size dot, apart from the edge dots. */
    val startPadding: Float get() = spacing
    val endPadding: Float get() = spacing

    /** Index of the first full-size dot of the window. */
    private var firstVisible = 0

    init {
        firstVisible = if (currentPage >= visibleCount) currentPage - (visibleCount - 1) else 0
        resetPages()
        updateSelection()
    }

    /**
     * Width of the row: all dots when they fit, else the window plus room for one smaller dot on
     * each side.
     */
    fun width(): Float =
        if (count <= visibleCount) {
            count * dotWidth + (count - 1).coerceAtLeast(0) * spacing
        } else {
            visibleCount * dotWidth + (visibleCount - 1) * spacing + startPadding + endPadding +
                2 * (sizes.mediumSize + spacing)
        }

    /** Rebuilds one dot per page (after [count] changed), keeping the window within the pages. */
    fun resetPages() {
        items.clear()
        repeat(count) { items.add(Dot(DotScale.Normal.INSTANCE, false, Color(colors.normal.toULong()))) }
        firstVisible = firstVisible.coerceIn(0, (count - visibleCount).coerceAtLeast(0))
    }

    /**
     * Moves the window to the selected page (scrolling the row) and restyles every dot by its
     * distance from the window.
     */
    fun updateSelection() {
        if (count == 0) return
        val page = currentPage.coerceIn(0, count - 1)
        val lastVisible = firstVisible + visibleCount - 1
        if (page < firstVisible) {
            if (direction == Direction.RIGHT && page > 0) {
                firstVisible = page - 1
                coroutineScope.launch { with(ScrollToPreviousLambda(this@BindableQuery)) { invoke() } }
            } else {
                firstVisible = page
                coroutineScope.launch { with(ScrollToCurrentLambda(this@BindableQuery)) { invoke() } }
            }
        } else if (page > lastVisible) {
            firstVisible = (page - (visibleCount - 1)).coerceAtLeast(0)
            coroutineScope.launch { with(ScrollToStartLambda(this@BindableQuery)) { invoke() } }
        }
        val windowEnd = firstVisible + visibleCount - 1
        for (index in 0 until count) {
            val distance = when {
                index < firstVisible -> firstVisible - index
                index > windowEnd -> index - windowEnd
                else -> 0
            }
            val scale = when (distance) {
                0 -> DotScale.Large(sizes.normalSize)
                1 -> DotScale.Medium(sizes.mediumSize)
                2 -> DotScale.Small(sizes.smallSize)
                else -> DotScale.Normal.INSTANCE
            }
            val current = index == page
            val color = Color((if (current) colors.selected else colors.normal).toULong())
            val dot = Dot(scale, current, color)
            if (index < items.size) {
                if (!items[index].sameAs(dot)) items[index] = dot
            } else {
                items.add(dot)
            }
        }
    }

    /** Dot scales are plain classes, so two dots are compared by scale type and size. */
    private fun Dot.sameAs(other: Dot): Boolean =
        size.javaClass == other.size.javaClass && size.size == other.size.size &&
            isCurrent == other.isCurrent && color == other.color
}
