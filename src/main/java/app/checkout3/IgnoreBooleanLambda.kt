/*
 * A shared (Boolean) -> Unit that ignores its argument.
 */
package app.checkout3

internal object IgnoreBooleanLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
