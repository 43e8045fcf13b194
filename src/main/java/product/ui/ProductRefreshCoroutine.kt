package product.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ProductRefreshCoroutine(
    val viewModel: PagerState
) : suspend (CoroutineScope) -> Unit {
    // Moves the pager on to the next page after a pause
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        // Advances one page from the current one; the scope argument is never used.
        viewModel.animateScrollToPage(viewModel.currentPage + 1)
    }
}
