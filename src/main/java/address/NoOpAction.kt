package address

/**
 * Shared empty callback, used when there is nothing to do on permission denial.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
