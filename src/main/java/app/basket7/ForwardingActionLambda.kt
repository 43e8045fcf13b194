/*
 * Function object that calls the wrapped action on every invoke.
 */
package app.basket7

class ForwardingActionLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
