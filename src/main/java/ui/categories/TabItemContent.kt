/*
 * Composes one entry of a lazily built tab list from its index, marking it selected when the index
 * equals selectedIndex. A tap launches a coroutine on the given scope that reports the opened
 * screen and then moves the pager to the page that pageFor computes from the index, currentTab and
 * pageCount.
 */
package ui.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.category.CategoryEvent
import app.category2.CategoryDisplayableItem
import b0.PageStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabItemContent(
    private val items: List<CategoryDisplayableItem>,
    private val selectedIndex: Int,
    private val onSelect: (CategoryEvent) -> Unit,
    private val scope: CoroutineScope,
    private val pagerState: PageStore,
    private val currentTab: CategoryDisplayableItem?,
    private val pageCount: Int
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, i: Int) {
        val item = items[i]
        val selected = selectedIndex == i
        TabItem(Modifier.padding(4.dp), selected, item, onSelect, onClick = {
            scope.launch {
                // The ScreenOpened event carrying the item name is sent before the scroll, within
                // the same launched coroutine.
                onSelect(CategoryEvent.ScreenOpened(item.name))
                pagerState.scrollTo(pageFor(i, currentTab, pageCount))
            }
        })
    }
}
