package app.search

/**
 * A search chip; type is BASIC unless given.
 */
data class SearchChipItemData(
    val title: String,
    val type: ItemType = ItemType.BASIC,
)
