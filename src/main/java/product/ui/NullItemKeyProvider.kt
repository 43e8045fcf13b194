/*
 * A shared one-argument function that ignores its input and always returns null.
 */
package product.ui

internal object NullItemKeyProvider : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return null
    }
}
