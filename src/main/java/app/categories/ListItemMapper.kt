/*
 * Maps an index to mapper applied to that list element; an out-of-range index throws.
 */
package app.categories

private class ListItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = mapper(items[p1])
}
