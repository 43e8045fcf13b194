/*
 * Another no-argument function object that does nothing, the default click handler.
 */
package app.checkout.delivery

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
