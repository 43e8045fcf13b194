package product.ui

import f0.i0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProductPageLoadLauncher(
    val scope: CoroutineScope,
    val pagerState: i0_2,
    val page: Int,
    val pageOffset: Int
): () -> Unit {
    override fun invoke() {
        scope.launch {
            // Moves by page minus pageOffset from the current page, e.g. current 10, page 3,
            // offset 1 gives 12.
            pagerState.g(((pagerState.j() + page) - pageOffset))
        }
    }
}
