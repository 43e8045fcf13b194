/*
 * A function object that forwards every call, unchanged, to the callback it wraps.
 */
package app.categories

private class CallbackInvokerA(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() = callback()
}
