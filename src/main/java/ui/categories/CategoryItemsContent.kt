/*
 * Emits one chip per subcategory of the given category, marks the chip whose position equals
 * selectedIndex as selected, and gives each chip a click action that scrolls the list to that
 * subcategory's section.
 */
package ui.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.category.CategoryEvent
import app.category2.CategoryDisplayableItem
import kotlinx.coroutines.CoroutineScope

class CategoryItemsContent(
    private val selectedIndex: Int,
    private val columns: Int,
    private val events: (CategoryEvent) -> Unit,
    private val scope: CoroutineScope,
    private val state: LazyListState,
    private val category: CategoryDisplayableItem,
) {
    @Composable
    operator fun invoke() {
        // The position in subCategories both decides selection and becomes the scroll target, so
        // selectedIndex must index this same list.
        category.subCategories.forEachIndexed { index, subCat ->
            categoryItem(
                modifier = Modifier.padding(4.dp),
                selected = selectedIndex == index,
                item = subCat,
                events = events,
                onClick = LaunchSelectionAction(
                    scope = scope,
                    state = state,
                    itemIndex = index,
                    category = category,
                    columns = columns,
                    events = events,
                    selectedCategory = subCat,
                ),
            )
        }
    }
}
