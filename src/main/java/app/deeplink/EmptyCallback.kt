/*
 * A do-nothing function object, shared through a single companion instance.
 */
package app.deeplink

class EmptyCallback : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val EMPTY_CALLBACK = EmptyCallback()
    }
}
