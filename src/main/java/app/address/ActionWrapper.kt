/*
 * Function object whose invocation simply runs the wrapped no-argument action.
 */
package app.address

class ActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
