/*
 * Wraps a no-argument lambda so invoking this object runs it.
 */
package app.basket7

class ActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
