package app.search2

// Two text searches count as the same when their texts match.
internal val SearchStateComparator: (SearchType, SearchType) -> Boolean =
    { old, new ->
        val oldSearchType: Any = if (old is SearchType.TextSearchType && new is SearchType.TextSearchType) old.text else old
        val newSearchType: Any = if (old is SearchType.TextSearchType && new is SearchType.TextSearchType) new.text else new
        oldSearchType == newSearchType
    }
