/*
 * A function object that passes each invocation straight through to the stored callback.
 */
package app.categories

private class CallbackInvokerB(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() = callback()
}
