/*
 * Wraps a no-argument callback in a function object that forwards every invocation.
 */
package app.dialog2

class NextClickAction(private val onNextClick: () -> Unit) : () -> Unit {
    override fun invoke() { onNextClick() }
}
