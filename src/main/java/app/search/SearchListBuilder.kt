package app.search

import androidx.compose.foundation.lazy.LazyListScope
import app.analytics3.Outcome
import app.base.BaseModel
import app.bestsellers.Bestsellers
import app.search2.SearchAction
import app.search2.SearchState
import app.search2.ListStatus
import app.search2.SearchAction.ClearSearch
import app.search2.SearchAction.SearchTextChanged

/**
 * Returns a builder for a lazy list's content; it starts with a spacer item whatever the request
 * state is.
 */
fun SearchListBuilder(
    state: SearchState,
    navigation: (BaseModel) -> Unit,
    events: (SearchAction) -> Unit
): LazyListScope.() -> Unit = {
    item {
        spacerItem()
    }
    when (state.requestState) {
        ListStatus.IDLE -> {
            if (state.recentSearches.isNotEmpty()) {
                RecentSearchesItem(state, events)
            }
            if (state.popularSearches.isNotEmpty()) {
                PopularSearchesItem(state, events)
            }
            item {
                BestsellersTitle()
            }
            // The bestsellers grid is passed Outcome.Idle for analytics in this state.
            ProductGrid(
                state = this,
                products = state.bestsellers,
                favourites = state.basket,
                navigation = navigation,
                events = events,
                analytics = Outcome.Idle
            )
        }
        ListStatus.LOADING -> item {
            ProgressBar()
        }

        ListStatus.SUCCESS -> {
            val sourceInfo: Outcome = Outcome.Unauthorized
            ResultsCountItem(state = state, events = events)
            // Results are shown in groups of 12; a bestsellers block goes between groups but never
            // after the last, e.g. 30 results make 3 groups and 2 blocks.
            state.queryResult.chunked(12).forEachIndexed { index, product ->
                ProductGrid(
                    state = this,
                    products = product,
                    favourites = state.basket,
                    navigation = navigation,
                    events = events,
                    analytics = sourceInfo
                )
                // chunked builds a new list on each check; its size equals ceil(results / 12).
                if (index != state.queryResult.chunked(12).size - 1) {
                    Bestsellers(
                        items = state.bestsellers,
                        navigation = navigation,
                        favourites = state.basket,
                        onSeeAllClick = { events(ClearSearch) }
                    )
                }
            }
            item {
                IdleState(onEvent = events)
            }
        }
        ListStatus.ERROR -> {
            val query = state.query.text
            HeaderItem(title = query)
            ShowAllItem(events)
            // This event is sent each time the builder runs in the error state, not just once.
            events(SearchTextChanged(query))
        }
    }
}
