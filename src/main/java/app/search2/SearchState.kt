/*
 * Holds the whole immutable state of a search screen in one data class. Every field has a default,
 * so SearchState() is the starting state, and changes are made by copying with new field values,
 * which leaves earlier states untouched.
 */
package app.search2

import androidx.compose.ui.text.input.TextFieldValue
import app.actions.CloseAction
import app.actions.UiAction
import app.processing2.ProductDisplayableItem
import app.search.SearchChipItemData

data class SearchState(
    val searchTextFromDeepLink: String = "",
    val query: TextFieldValue = TextFieldValue(""),
    val queryResult: List<ProductDisplayableItem> = emptyList(),
    val bestsellers: List<ProductDisplayableItem> = emptyList(),
    val recentSearches: List<SearchChipItemData> = emptyList(),
    val popularSearches: List<SearchChipItemData> = emptyList(),
    val requestState: ListStatus = ListStatus.IDLE,
    val showSuggestProductDialog: Boolean = false,
    val errorMessage: String? = null,
    val ageVerificationState: UiAction = CloseAction.instance,
    val basketTotalValue: Float? = null,
    val openAddressNotProvidedDialog: Boolean = false,
    val errorDismissed: Boolean = false,
)
