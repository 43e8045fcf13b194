package app.search2

// Non-blank text queries wait 600 ms before searching; all other search types run at once.
internal val SearchDebounceSelector: (SearchType) -> Long = {
    when (it) {
        is SearchType.TextSearchType -> {
            // Blank text is not delayed, so clearing the field resets the list at once, while
            // typed text waits for a pause.
            if (it.text.isNotBlank()) {
                600
            } else {
                0
            }
        }

        is SearchType.RecentSearchType -> 0
        is SearchType.PopularSearchType -> 0
        is SearchType.SuggestionSearchType -> 0
    }
}
