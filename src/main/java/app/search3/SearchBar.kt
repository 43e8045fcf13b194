package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * A search field with a back arrow in front (when [showReturnIcon]) and a clear button behind:
 * the shared app.ui.search.SearchBar with its leading icon turned into the way back.
 */
@Composable
fun SearchBar(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onButtonClick: () -> Unit,
    onGoBack: () -> Unit,
    showReturnIcon: Boolean,
) {
    app.ui.search.SearchBar(
        value = textFieldValue,
        onValueChange = onValueChange,
        textColor = SearchDividerStyle.textColor,
        placeholderText = stringResource(R.string.search_hint),
        fontFamily = AppFonts.family,
        leadingIconRes = R.drawable.ic_navigation_back,
        onLeadingClick = onGoBack,
        onTrailingClick = onButtonClick,
        showLeadingIcon = showReturnIcon,
    )
}
