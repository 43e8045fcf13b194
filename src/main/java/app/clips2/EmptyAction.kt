/*
 * Callback that does nothing; NOOP is a shared reusable instance.
 */
package app.clips2

class EmptyAction : () -> Unit {
    override fun invoke() {
        // No-op
    }

    companion object {
        val NOOP = EmptyAction()
    }
}
