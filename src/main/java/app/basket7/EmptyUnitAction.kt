package app.basket7

/**
 * A no-op action.
 */
object EmptyUnitAction : () -> Unit {
    /**
     * Used where a callback is required but nothing should happen.
     */
    override fun invoke() {
        // No operation
    }
}
