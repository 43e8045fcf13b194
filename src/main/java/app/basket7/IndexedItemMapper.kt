package app.basket7

/**
 * Resolves the item at an index and maps it.
 */
class IndexedItemMapper(
    private val items: List<Any?>,
    private val mapper: NullResultMapper
) : (Int) -> Any? {

    /**
     * An index outside items throws IndexOutOfBoundsException rather than returning null.
     */
    override fun invoke(index: Int): Any? {
        // Map the item at the given index
        return mapper(items[index])
    }
}
