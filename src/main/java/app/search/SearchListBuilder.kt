/*
 * Returns a lazy-list builder that lays out the search screen according to state.requestState.
 * Every state starts with a spacer. Idle shows recent and popular chips plus bestsellers, loading
 * shows a progress item, and downloaded shows result grids with bestseller blocks between them. No
 * results shows a header and an empty state. Chip and header taps go to events, and product taps
 * go to navigation.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListScope
import app.analytics3.Outcome
import app.base.BaseModel
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.payments.SectionHeader
import com.valtalia.app.R
import app.search2.SearchAction
import app.search2.SearchState
import app.search2.ListStatus
import app.search2.SearchAction.ClearSearch
import app.search2.SearchAction.SearchTextChanged

fun SearchListBuilder(
    state: SearchState,
    navigation: (BaseModel) -> Unit,
    events: (SearchAction) -> Unit
): LazyListScope.() -> Unit = {
    item(content = SearchSuggestComposables.spacerItem)
    when (state.requestState) {
        ListStatus.IDLE -> {
            // A chip section is added only when it has entries, so an empty list leaves no bare
            // header.
            if (state.recentSearches.isNotEmpty()) {
                RecentSearchesItem(state, events)
            }
            if (state.popularSearches.isNotEmpty()) {
                PopularSearchesItem(state, events)
            }
            item(content = SearchSuggestComposables.bestsellersTitleItem)
            ProductGrid(
                products = state.bestsellers,
                ageVerificationState = state.ageVerificationState,
                navigation = navigation,
                events = events,
                sourceInfo = Outcome.Idle
            )
        }
        ListStatus.PROGRESS -> item(content = SearchSuggestComposables.progressItem)

        ListStatus.DOWNLOADED -> {
            // Every downloaded grid, results and bestsellers alike, is tagged with
            // Outcome.Unauthorized as its source info.
            val sourceInfo: Outcome = Outcome.Unauthorized
            ResultsCountItem(state = state, events = events)
            // Results are shown in grids of 12. For example, 30 results give chunks of 12, 12 and
            // 6, and a bestsellers block follows every chunk but the last, so two such blocks
            // appear.
            state.queryResult.chunked(12).forEachIndexed { index, product ->
                ProductGrid(
                    products = product,
                    ageVerificationState = state.ageVerificationState,
                    navigation = navigation,
                    events = events,
                    sourceInfo = sourceInfo
                )
                if (index != state.queryResult.chunked(12).size - 1) {
                    // The bestsellers block: its header's "view all" sends ClearSearch.
                    item {
                        SectionHeader(
                            name = stringResource(R.string.home_bestsellers_title),
                            modifier = Modifier.padding(horizontal = 2.dp),
                            onClick = { events(ClearSearch) }
                        )
                    }
                    ProductGrid(
                        products = state.bestsellers,
                        ageVerificationState = state.ageVerificationState,
                        navigation = navigation,
                        events = events,
                        sourceInfo = sourceInfo
                    )
                }
            }
            // An EmptyState item always closes the downloaded list, after the last chunk.
            item {
                EmptyState(events)
            }
        }
        ListStatus.NO_RESULT -> {
            val query = state.query.text
            HeaderItem(title = query)
            ShowAllItem(events)
            // Sends the current query back as SearchTextChanged each time this branch builds the
            // list.
            events(SearchTextChanged(query))
        }
    }
}
