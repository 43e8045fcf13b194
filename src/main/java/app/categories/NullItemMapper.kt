/*
 * A singleton mapper that returns null for every input, including null.
 */
package app.categories

private object NullItemMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
