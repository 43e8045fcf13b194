/*
 * A no-argument function object that does nothing, used as a default callback.
 */
package app.checkout.delivery

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
