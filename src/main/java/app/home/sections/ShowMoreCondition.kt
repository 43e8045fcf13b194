/*
 * Returns true once the list has scrolled past its first two items, or when the section has fewer
 * than five subcategories. For example, index 0 with seven subcategories gives false.
 */
package app.home.sections

import app.category2.CategoryDisplayableItem
import androidx.compose.foundation.lazy.LazyListState

class ShowMoreCondition(
    private val state: LazyListState,
    private val section: CategoryDisplayableItem
) {
    operator fun invoke(): Boolean = state.firstVisibleItemIndex > 1 || section.subCategories.size < 5
}
