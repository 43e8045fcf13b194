/*
 * Adds one row item that states how many results the query found, with a suggest-a-new-product
 * action that sends ClearSearch.
 */
package app.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search2.SearchState
import app.search2.SearchAction
import app.ui.payments.TitledActionRow
import com.valtalia.app.R

fun LazyListScope.ResultsCountItem(
    state: SearchState,
    events: (SearchAction) -> Unit
) {
    item {
        // The count in the title is state.queryResult.size. remember(events) keeps the same click
        // lambda across recompositions until events changes, so TitledActionRow does not get a new
        // lambda each time.
        TitledActionRow(
            name = stringResource(R.string.search_results, state.queryResult.size),
            rightName = stringResource(R.string.search_suggest_a_new_product_btn),
            modifier = Modifier.padding(horizontal = 2.dp),
            onClick = remember(events) { OnSuggestClick(events) }
        )
    }
}
