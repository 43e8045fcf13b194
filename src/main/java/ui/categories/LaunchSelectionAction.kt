/*
 * Turns a chip click into a plain () -> Unit: each call launches a new coroutine on the given
 * scope that runs SubcategorySelectEffect with the stored index and categories.
 */
package ui.categories

import androidx.compose.foundation.lazy.LazyListState
import app.category.CategoryEvent
import app.category2.CategoryDisplayableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSelectionAction(
    private val scope: CoroutineScope,
    private val state: LazyListState,
    private val itemIndex: Int,
    private val category: CategoryDisplayableItem,
    private val columns: Int,
    private val events: (CategoryEvent) -> Unit,
    private val selectedCategory: CategoryDisplayableItem,
) : () -> Unit {
    override fun invoke() {
        // Repeated taps start separate coroutines; a later tap does not cancel an earlier one.
        scope.launch {
            SubcategorySelectEffect(state, itemIndex, category, columns, events, selectedCategory).invoke()
        }
    }
}
