/*
 * A shared () -> Unit that does nothing when invoked.
 */
package app.checkout3

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
