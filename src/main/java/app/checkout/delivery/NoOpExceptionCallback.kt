/*
 * An Exception callback that discards what it receives, the default error handler.
 */
package app.checkout.delivery

object NoOpExceptionCallback : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
    }
}
