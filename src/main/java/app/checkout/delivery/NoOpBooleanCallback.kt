/*
 * A Boolean callback that ignores its argument, the default focus-change handler below.
 */
package app.checkout.delivery

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
