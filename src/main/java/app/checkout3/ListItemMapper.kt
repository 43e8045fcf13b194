/*
 * Maps an index to mapper's result for that list element. An index out of range throws from get.
 */
package app.checkout3

internal class ListItemMapper(private val items: java.util.List<Any?>, private val mapper: Function1<Any?, Any?>) : Function1<Int, Any?> {
    override fun invoke(p1: Int) = this.mapper.invoke(this.items.get(p1))
}
