package app.search

/** Kind of a search chip: a recent query, a featured or promotion search, or a recommendation. */
enum class ItemType {
    HISTORY,
    FEATURED,
    PROMOTION,
    RECOMMENDATION,
}
