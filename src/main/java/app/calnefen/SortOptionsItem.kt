/*
 * Lays out a horizontal row of three sort choices (recent, frequent and alphabetical), each drawn
 * by sortOption with the current sort type from state and the shared onSelect callback.
 */
package app.calnefen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.shopping.ItemsViewAction
import app.shopping.CalneFenState as ItemsViewState
import app.sort.SortOption
import com.valtalia.app.R

data class SortOptionsItem(
    val state: ItemsViewState,
    val onSelect: (ItemsViewAction) -> Unit
)
{
    @Composable
    operator fun LazyItemScope.invoke()
    {
        // Only the bottom padding is non-zero, which leaves 10 dp below the row.
        val modifier = Modifier
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 10.dp
            )
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        )
        {
            // Each option is preceded by an 8 dp spacer, so the first one is inset from the start
            // edge and neighbouring options sit 8 dp apart.
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            // Each call receives its label from string resources, the current state.sortType, and
            // a newly created SortOption for this button.
            sortOption(
                stringResource(R.string.all_recently_bought),
                state.sortType,
                SortOption.Recent(),
                onSelect
            )
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            sortOption(
                stringResource(R.string.all_frequently_bought),
                state.sortType,
                SortOption.Frequent(),
                onSelect
            )
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            sortOption(
                stringResource(R.string.all_az_sort_order),
                state.sortType,
                SortOption.Alphabetical(),
                onSelect
            )
        }
    }
}
