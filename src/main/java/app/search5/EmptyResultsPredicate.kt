/*
 * Yields true only while loading is on and the item list is empty.
 */
package app.search5

class EmptyResultsPredicate : suspend (Boolean, List<Any>) -> Boolean {

    override suspend fun invoke(loading: Boolean, items: List<Any>): Boolean {
        return loading && items.isEmpty()
    }
}
