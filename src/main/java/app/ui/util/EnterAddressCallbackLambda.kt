/*
 * Function object that forwards every call to the wrapped enter-address callback.
 */
package app.ui.util

class EnterAddressCallbackLambda(private val onEnterAddress: () -> Unit) : () -> Unit {
    override fun invoke() {
        onEnterAddress()
    }
}
