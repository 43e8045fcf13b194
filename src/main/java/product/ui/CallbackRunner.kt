/*
 * Wraps a no-argument action so that each call to this object runs it once.
 */
package product.ui

internal class CallbackRunner (
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
