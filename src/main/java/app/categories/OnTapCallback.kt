/*
 * Forwards each invoke directly to the wrapped callback, adding no behavior.
 */
package app.categories

class OnTapCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback.invoke()
}
