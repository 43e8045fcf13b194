/*
 * Kinds of search paired with a query in UpdateSearchQuery; only text carries a value.
 */
package app.search2

sealed class SearchType {
    data object RecentSearchType : SearchType()
    data object PopularSearchType : SearchType()
    data object SuggestionSearchType : SearchType()
    data class TextSearchType(val text: String) : SearchType()
}
