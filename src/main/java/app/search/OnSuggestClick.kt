/*
 * Builds a no-argument callback that sends ClearSearch to the given handler.
 */
package app.search

import app.search2.SearchAction
import app.search2.SearchAction.ClearSearch

fun OnSuggestClick(onSuggestClick: (SearchAction) -> Unit): () -> Unit = {
    onSuggestClick(ClearSearch)
}
