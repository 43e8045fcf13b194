package app.dialog2

/**
 * Forwards a click to the wrapped callback.
 */
class ForwardingAction(val action: () -> Unit) : () -> Unit {
    /**
     * Runs the wrapped callback each time it is invoked.
     */
    override fun invoke() {
        action()
    }
}
