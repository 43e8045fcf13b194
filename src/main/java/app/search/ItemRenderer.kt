package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.search2.SearchAction

class ItemRenderer(private val callback: (SearchAction) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Draws the empty state with the callback it was built with.
        EmptyState(callback)
    }
}
