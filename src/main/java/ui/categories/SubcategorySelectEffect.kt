/*
 * Scrolls the list to the index calculateItemOffset gives for itemIndex, and only after
 * scrollToItem returns reports ScreenOpened with the selected subcategory's name, so the event
 * follows the scroll.
 */
package ui.categories

import androidx.compose.foundation.lazy.LazyListState
import app.category.CategoryEvent
import app.category2.CategoryDisplayableItem

class SubcategorySelectEffect(
    private val state: LazyListState,
    private val itemIndex: Int,
    private val category: CategoryDisplayableItem,
    private val columns: Int,
    private val events: (CategoryEvent) -> Unit,
    private val selectedCategory: CategoryDisplayableItem,
) {
    suspend operator fun invoke() {
        state.scrollToItem(
            calculateItemOffset(itemIndex, category, columns)
        )
        events.invoke(CategoryEvent.ScreenOpened(selectedCategory.name))
    }
}
