/*
 * Wraps the app's search bar as a street search field: the caller owns the text and gets each edit
 * through onQueryChanged, and the keyboard shows a search key whose press calls onSearch.
 */
package components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.search.SearchBar
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * The street search field of the onboarding map: the app's search bar with the keyboard's search
 * action sending [onSearch]; [showBack] shows its leading icon, [autoFocus] takes the focus on
 * entry.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    query: TextFieldValue,
    onQueryChanged: (TextFieldValue) -> Unit,
    onSearch: () -> Unit,
    showBack: Boolean = true,
    autoFocus: Boolean = false,
) {
    // Remembered so one requester stays attached to the bar across recompositions, which the focus
    // request below relies on.
    val focusRequester = remember { FocusRequester() }
    if (autoFocus) {
        // Keyed on Unit, so focus is requested once when the field enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    SearchBar(
        value = query,
        onValueChange = onQueryChanged,
        textColor = SearchDividerStyle.textPrimary,
        placeholderText = stringResource(R.string.address_enter_street_building),
        fontFamily = AppFonts.family,
        modifier = modifier.focusRequester(focusRequester),
        showLeadingIcon = showBack,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
    )
}
