package app.search2

sealed class SearchType {
    object RecentSearchType : SearchType()
    object PopularSearchType : SearchType()
    object SuggestionSearchType : SearchType()
    /**
     * Only free-text searches carry their text; the other kinds are singletons.
     */
    class TextSearchType(val text: String) : SearchType()
}
