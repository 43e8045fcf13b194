/*
 * Mirrors the inventory categories into the screen state with each category's subcategories
 * dropped, collecting on the default dispatcher and writing on the main one.
 */
package app.checkout2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class ObservePagesJob(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            viewModel.inventoryInteractor.observeCategories()
                .collectLatest { categories ->
                    withContext(Dispatchers.Main) {
                        // Copies the current state and replaces only categories, so fields set by
                        // sibling jobs are kept.
                        viewModel.screenState.value = viewModel.screenState.value.copy(
                            categories = categories.map { category ->
                                category.copy(subCategories = emptyList())
                            },
                        )
                    }
                }
        }
    }
}
