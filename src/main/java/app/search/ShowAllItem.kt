/*
 * Adds a single lazy-list item that shows EmptyState wired to onEvent.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListScope
import app.search2.SearchAction

fun LazyListScope.ShowAllItem(onEvent: (SearchAction) -> Unit) {
    item {
        EmptyState(onEvent)
    }
}
