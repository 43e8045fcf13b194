package app.search5

/**
 * What the search screen's loading indicator reads: a request running, the outcome of the last
 * finished search (null before one), and whether the search field has focus.
 */
data class SearchState(
    val isLoading: Boolean,
    val selectedClip: Boolean?,
    val isFocused: Boolean,
)
