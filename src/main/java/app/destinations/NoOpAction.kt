/*
 * A shared callback that takes no arguments and does nothing when called.
 */
package app.destinations

object NoOpAction : () -> Unit {
    override operator fun invoke() = Unit
}
