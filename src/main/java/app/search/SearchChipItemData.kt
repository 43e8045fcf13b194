package app.search

/**
 * A search chip; type is HISTORY (a recent query) unless given.
 */
data class SearchChipItemData(
    val title: String,
    val type: ItemType = ItemType.HISTORY,
)
