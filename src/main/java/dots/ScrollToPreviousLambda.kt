/*
 * Animates pageStore to the item one before the current page.
 */
package dots

import kotlinx.coroutines.CoroutineScope

class ScrollToPreviousLambda(private val state: BindableQuery) {

    suspend operator fun CoroutineScope.invoke() {
        state.pageStore.animateScrollToItem(state.currentPage - 1)
    }
}
