package app.search2

/**
 * What started a search; only text searches carry a payload.
 */
sealed class SearchType {
    data class TextSearchType(val text: String) : SearchType()
    data object RecentSearchType : SearchType()
    data object PopularSearchType : SearchType()
    data object SuggestionSearchType : SearchType()
}
