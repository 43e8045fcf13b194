/*
 * Adds a single lazy-list item that renders the title through NoResultsMessage.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.HeaderItem(title: String) {
    item {
        NoResultsMessage(title)
    }
}
