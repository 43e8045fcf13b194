/*
 * Draws a category's subcategory chips and ties them to a LazyListState showing the category's
 * content. The selected chip follows which subcategory keys are visible in that list, and the
 * chips appear as a single row or a staggered grid, switched with an animation. Tapping a chip, or
 * receiving an initial subcategory id, scrolls the list to the index calculateItemOffset derives
 * from position, product counts, columns and sliders.
 */
package ui.categories

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.category.CategoryEvent
import app.category2.CategoryDisplayableItem
import itemcolor.hexOrDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.theme.AppFontFamily as appFontFamily
import theme.chipContrastText
import theme.chipTextColor
import theme.selectedChipTextColor
import util.hexToColor
import kotlin.math.ceil

@Composable
fun showInitialSubcategory(
    state: LazyListState,
    showSubCategories: Boolean,
    events: (CategoryEvent) -> Unit,
    category: CategoryDisplayableItem,
    initialSubCategoryId: Flow<Long>,
    columns: Int,
    onInitialSubcategoryHandled: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val selectedKeys = state.layoutInfo
        .visibleItemsInfo
        .map { it.key }
    // Takes the first subcategory, in list order, whose remoteId matches any visible item key;
    // when none match, index 0 is selected.
    val selectedIndex = category.subCategories
        .find { it.remoteId in selectedKeys }
        ?.let { category.subCategories.indexOf(it) }
        ?: 0

    AnimatedContent(showSubCategories, label = "") {
        if (it) {
            categoryItemsRow(scope, state, events, selectedIndex, category, columns)
        } else {
            horizontalCategoryGrid(
                coroutineScope = scope,
                state = state,
                events = events,
                selectedIndex = selectedIndex,
                category = category,
                columns = columns
            )
        }
    }
    // The key is constant, so the handler starts once on entering composition and is not restarted
    // when category, columns or the flow change.
    LaunchedEffect(key1 = "InitialSubCategoryIndex") {
        InitialSubcategoryHandler(
            category,
            state,
            columns,
            onHandled = onInitialSubcategoryHandled,
        ).invoke(initialSubCategoryId)
    }
}

@Composable
fun horizontalCategoryGrid(
    coroutineScope: CoroutineScope,
    state: LazyListState,
    events: (CategoryEvent) -> Unit,
    selectedIndex: Int,
    category: CategoryDisplayableItem,
    columns: Int,
) {
    var cellSize = baseItemSize
    val gridCellCount: Int

    // Subcategory count sets the rows: 0 to 4 give one 40dp row, 5 to 8 two rows in 80dp, 9 or
    // more three rows in 120dp.
    when (category.subCategories.size) {
        in 5..8 -> {
            cellSize *= 2
            gridCellCount = 2
        }

        in 9..Int.MAX_VALUE -> {
            cellSize *= 3
            gridCellCount = 3
        }

        else -> {
            gridCellCount = 1
        }
    }

    // Cells are keyed by remoteId, and lazy layouts reject duplicate keys, so remoteIds must be
    // unique within the category.
    LazyHorizontalStaggeredGrid(
        rows = StaggeredGridCells.Fixed(gridCellCount),
        modifier = Modifier
            .fillMaxWidth()
            .height(cellSize)
            .padding(horizontal = 8.dp),
        content = {
            items(
                count = category.subCategories.size,
                key = { category.subCategories[it].remoteId },
            ) {
                categoryItem(
                    modifier = Modifier,
                    selected = selectedIndex == it,
                    item = category.subCategories[it],
                    events = events,
                    onClick = LaunchSelectionAction(
                        scope = coroutineScope,
                        state = state,
                        itemIndex = it,
                        category = category,
                        columns = columns,
                        events = events,
                        selectedCategory = category.subCategories[it],
                    ),
                )
            }
        }
    )
}

@Composable
private fun categoryItemsRow(
    scope: CoroutineScope,
    state: LazyListState,
    events: (CategoryEvent) -> Unit,
    selectedIndex: Int,
    category: CategoryDisplayableItem,
    columns: Int,
) {
    // One row of height baseItemSize, with selectedIndex and the subcategory count passed to
    // TabRow alongside the chips.
    TabRow(
        Modifier
            .height(baseItemSize)
            .padding(horizontal = 8.dp),
        0F,
        selectedIndex,
        category.subCategories.size,
    ) {
        CategoryItemsContent(selectedIndex, columns, events, scope, state, category).invoke()
    }
}

@Composable
fun categoryItem(
    modifier: Modifier,
    selected: Boolean,
    item: CategoryDisplayableItem,
    events: (CategoryEvent) -> Unit,
    onClick: () -> Unit,
) {
    // Sent from composition itself, so the event repeats on every recomposition of a selected
    // chip, not only when selection changes.
    if (selected) {
        events.invoke(CategoryEvent.SubCategorySelected(item.name))
    }
    // Only a selected chip takes its color from the item's backgroundColor; unselected chips share
    // the fixed 0xFFFAFAFA.
    val color = if (selected) {
        hexToColor(item.backgroundColor.hexOrDefault("#FAFAFA"))
    } else {
        Color(0xFFFAFAFA)
    }
    // Color.Black is matched by exact equality, so near-black backgrounds still get the theme's
    // chip text colors.
    val textColor = if (selected) {
        if (color == Color.Black) Color(0xFFFAFAFA) else MaterialTheme.colors.selectedChipTextColor
    } else {
        if (color == Color.Black) chipContrastText else MaterialTheme.colors.chipTextColor
    }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        color = color,
    ) {
        Box(
            modifier = Modifier
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = item.name.trim(),
                modifier = Modifier.padding(
                    vertical = 4.dp,
                    horizontal = 12.dp
                ),
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}

// Converts a subcategory index into the list index that the list state scrolls to.
fun calculateItemOffset(
    itemIndex: Int,
    category: CategoryDisplayableItem,
    columns: Int,
): Int {
    // Each earlier subcategory adds its product count over columns, rounded up: 3 products in 2
    // columns give 2 rows, 0 products give 0. itemIndex must lie in 0..size or subList throws.
    val rowsCountBeforeItem = category.subCategories
        .subList(0, itemIndex)
        .sumOf { ceil(it.products.size / columns.toDouble()) }


    // itemIndex plus one per earlier subcategory plus one more for each with sliders, so every
    // earlier subcategory counts 2 or 3.
    val slidesBeforeItem = itemIndex + category.subCategories
        .subList(0, itemIndex)
        .sumOf {
            var total = 0
            if (it.sliders.isNotEmpty()) {
                total += 1
            }
            total += 1
            total
        }

    // Example: itemIndex 2, 2 columns, earlier subcategories with 3 and 4 products, only the first
    // with sliders, gives 4 + 5 + 5 + 3 = 17; itemIndex 0 gives 1.
    return rowsCountBeforeItem.toInt() +
            slidesBeforeItem +
            (itemIndex + 1) * 2 - 1 +
            when (itemIndex) {
                0, 1 -> 0
                // Indexes 2 and 3 both add 3, then each further index adds 2 more, so index 4 adds
                // 5.
                2 -> 3
                else -> (itemIndex * 2 - 6) + 3
            }
}

/**
 * Height of one chip row; the grid multiplies it by its row count.
 */
val baseItemSize = 40.dp
