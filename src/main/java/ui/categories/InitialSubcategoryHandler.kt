/*
 * Scrolls the list to the subcategory whose remoteId matches each id the flow emits, then calls
 * onHandled; ids matching no subcategory are ignored and do not call onHandled.
 */
package ui.categories

import androidx.compose.foundation.lazy.LazyListState
import app.category2.CategoryDisplayableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class InitialSubcategoryHandler(
    private val category: CategoryDisplayableItem,
    private val state: LazyListState,
    private val columns: Int,
    var onHandled: () -> Unit,
) {
    private var subcategoryId: Long = 0

    suspend operator fun invoke(initialSubCategoryId: Flow<Long>) {
        // collectLatest cancels a scroll still running for an older id once a newer id arrives, so
        // only the latest id is sure to finish.
        initialSubCategoryId.collectLatest {
            subcategoryId = it
            val stateIndex = category.subCategories
                .indexOfFirst { subCategory ->
                    subCategory.remoteId == subcategoryId
                }
                .takeIf { index -> index >= 0 }

            stateIndex?.let {
                state.scrollToItem(
                    calculateItemOffset(it, category, columns)
                )
                onHandled()
            }
        }
    }
}
