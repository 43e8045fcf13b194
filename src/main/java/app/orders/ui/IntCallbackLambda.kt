/*
 * Wraps an Int callback so each invocation passes its argument straight through.
 */
package app.orders.ui

class IntCallbackLambda(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(p1: Int): Unit = callback(p1)
}
