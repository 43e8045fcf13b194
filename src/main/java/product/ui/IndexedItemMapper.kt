/*
 * Returns NullItemKeyProvider's result, null, for the item at an index; an out-of-range index
 * throws.
 */
package product.ui

internal class IndexedItemMapper (
    private val items: List<Any?>,
    mapper: NullItemKeyProvider
) : (Int) -> Any? {

    private val mapper: (Any?) -> Any? = mapper

    override fun invoke(index: Int): Any? {
        return mapper(items.get(index))
    }
}
