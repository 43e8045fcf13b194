/*
 * Function object that forwards each invocation to the wrapped action.
 */
package app.address

class ActionForwarder(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
