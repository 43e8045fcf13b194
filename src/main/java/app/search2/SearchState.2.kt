package app.search2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

/**
 * An immutable snapshot of the screen; the view model replaces it with copy() on every change.
 */
data class SearchState(
    val searchTextFromDeepLink: String = "",
    val query: TextFieldValue? = null,
    val queryResult: List<Any> = emptyList(),
    val bestsellers: List<Any> = emptyList(),
    val recentSearches: SnapshotStateList<Any> = mutableStateListOf(),
    val popularSearches: List<Any> = emptyList(),
    val requestState: ListStatus = ListStatus.IDLE,
    val showSuggestProductDialog: Boolean = false,
    val errorMessage: String? = null,
    val ageVerificationState: Boolean = false,
    val errorDismissed: Boolean = false
)
