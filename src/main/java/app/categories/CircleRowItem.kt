/*
 * Lazy list item that shows round story entries of the DEFAULT category type, expanded according
 * to state.storiesDataLoaded.
 */
package app.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.checkout2.HomeState
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.StorytellerListView2

internal class CircleRowItem(private val state: HomeState, private val lazyViewModel: Lazy<StorytellerListView2>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading lazyViewModel.value creates the Lazy's value on first access; every later
        // recomposition reuses the same value.
        lazyViewModel.value.DisplayContent(
            expanded = state.storiesDataLoaded,
            displayType = DisplayType.ROUND,
            categoryTypes = listOf(CategoryType.DEFAULT),
        )
    }
}
