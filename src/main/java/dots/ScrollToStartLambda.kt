/*
 * Animates pageStore back so that the current page ends the visible window.
 */
package dots

import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

class ScrollToStartLambda(private val state: BindableQuery) {

    suspend operator fun CoroutineScope.invoke() {
        // For example, page 7 with visibleCount 5 gives index 3; the result never goes below 0.
        val index = max(0, state.currentPage - (state.visibleCount - 1))
        state.pageStore.animateScrollToItem(index)
    }
}
