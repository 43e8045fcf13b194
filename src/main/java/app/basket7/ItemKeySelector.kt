package app.basket7

/**
 * Passed as a per-index lookup for a lazy list; an index outside the list throws.
 */
class ItemKeySelector(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is reported for it.
        items[index]
        // Returning null for every index gives all items the same content type.
        return null
    }
}
