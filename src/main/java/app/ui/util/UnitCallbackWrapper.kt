/*
 * Wraps a no-argument callback as a Function0 that forwards each call.
 */
package app.ui.util

class UnitCallbackWrapper internal constructor(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.callback()
    }
}
