package product.ui

import f0.i0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ProductRefreshCoroutine(
    val viewModel: i0_2
) : suspend (CoroutineScope) -> Unit {
    // Moves the pager on to the next page after a pause
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        // Advances one page from the current one; the scope argument is never used.
        viewModel.g(viewModel.j() + 1)
    }
}
