package ui.categories

/**
 * Serves as a content-type lookup: every index returns null.
 */
class ListGetter(private val items: List<Any>) : (Int) -> Any? {
    // Reads the item at the index; the content type itself is always null
    override fun invoke(i: Int): Any? {
        // Indexing still runs, so an index out of range throws instead of returning null.
        items[i]
        return null
    }
}
