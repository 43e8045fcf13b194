/*
 * Ignores its argument and returns null for every input, including null.
 */
package app.checkout3

internal object NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
