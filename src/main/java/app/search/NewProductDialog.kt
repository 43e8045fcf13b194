/*
 * Shows a text-input dialog for suggesting a new product and turns its events into SearchAction
 * events for the caller.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.ContactEvent
import app.dialog.showTextInputDialog
import app.search2.SearchAction
import com.valtalia.app.R

@Composable
fun NewProductDialog(
    events: (SearchAction) -> Unit,
) {
    // The validator rejects blank text.
    showTextInputDialog(
        title = stringResource(R.string.search_suggest_new_product_dialog_title),
        labelText = stringResource(R.string.search_suggest_new_product_dialog_text_hint),
        primaryButtonText = stringResource(R.string.all_submit_btn),
        secondaryButtonText = stringResource(R.string.all_cancel),
        validator = { text: String -> text.isNotBlank() },
        events = { event ->
            if (event is ContactEvent.OnPrimaryButtonClicked) {
                // Submitted text is trimmed, so "  soap " is sent as "soap". Every event the
                // dialog reports, not only the primary click, is then followed by
                // ShowRecentSearches.
                events(SearchAction.SendProductRecommendation(event.text.trim()))
            }
            events(SearchAction.ShowRecentSearches)
        },
    )
}
