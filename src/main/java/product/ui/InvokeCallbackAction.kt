/*
 * Forwards each invocation to the stored no-argument action and adds nothing else.
 */
package product.ui

internal class InvokeCallbackAction (
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        this.action()
    }
}
