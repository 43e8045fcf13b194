/*
 * Forwards each Boolean it receives unchanged to the wrapped callback.
 */
package app.checkout3

private class BooleanForwardLambda(private val callback: (Boolean) -> Unit) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
