/*
 * Adds one lazy-list item that shows the state's recent searches as a SearchSection under a
 * localized header, with chip taps passed to onEvent.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.res.stringResource
import app.search2.SearchState
import app.search2.SearchAction
import com.valtalia.app.R

fun LazyListScope.RecentSearchesItem(
    state: SearchState,
    onEvent: (SearchAction) -> Unit
) {
    item {
        SearchSection(
            stringResource(R.string.serach_recent_searches),
            items = state.recentSearches,
            onEvent
        )
    }
}
