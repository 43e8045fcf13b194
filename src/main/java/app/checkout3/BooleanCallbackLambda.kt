/*
 * Wraps a Boolean callback, passing each value straight through unchanged.
 */
package app.checkout3

private class BooleanCallbackLambda(private val callback: (Boolean) -> Unit) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
