/*
 * Wraps ScrollableTabRow with transparent background and content colours. It composes nothing at
 * all when tabCount is zero or negative.
 */
package ui.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TabRow(
    modifier: Modifier = Modifier,
    indicatorHeight: Float = 5F,
    selectedIndex: Int,
    tabCount: Int,
    tabs: @Composable () -> Unit) {
    // With no tabs the row is skipped, so selectedIndex is never handed to a tab row that has no
    // tabs.
    if (tabCount > 0) {
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier.padding(0.dp),
            backgroundColor = Color.Transparent,
            contentColor = Color.Transparent,
            edgePadding = indicatorHeight.dp,
            tabs = { tabs() }
        )
    }
}
