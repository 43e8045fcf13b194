/*
 * Shows a chip list holding only the primary story chip. It is enabled once the category's story
 * data has loaded, and chipState keeps ChipList's default.
 */
package app.home.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.category.CategoryState
import app.chips.StoryChip
import app.storyteller.ui.StorytellerListView2

class ChipFirstItem(
    private val category: CategoryState,
    private val styles: StorytellerListView2?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ChipList(
            enabled = category.storiesDataLoaded,
            styles = styles,
            items = listOf(StoryChip.Primary),
        )
    }
}
