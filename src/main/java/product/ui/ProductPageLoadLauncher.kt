/*
 * Acts as a no-argument function that launches a coroutine in scope to animate the pager. The
 * target page is relative to the current page.
 */
package product.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProductPageLoadLauncher(
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val page: Int,
    val pageOffset: Int
): () -> Unit {
    override fun invoke() {
        scope.launch {
            // Target is currentPage + page − pageOffset. For example, currentPage 5, page 3 and
            // pageOffset 2 scroll to page 6.
            pagerState.animateScrollToPage(((pagerState.currentPage + page) - pageOffset))
        }
    }
}
