package app.basket7

/**
 * A function that always returns null.
 */
object NullResultMapper : (Any?) -> Any? {
    /**
     * Every index maps to null, so callers receive no key or content type.
     */
    override fun invoke(value: Any?): Any? {
        return null
    }
}
