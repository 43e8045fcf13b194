/*
 * Scrolls pageStore, without animation, to the current page's item.
 */
package dots

import kotlinx.coroutines.CoroutineScope

class ScrollToCurrentLambda(private val state: BindableQuery) {

    suspend operator fun CoroutineScope.invoke() {
        state.pageStore.scrollToItem(state.currentPage)
    }
}
