/*
 * Function object that forwards every call to the wrapped close callback.
 */
package app.ui.util

class CloseCallbackLambda(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
