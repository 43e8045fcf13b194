/*
 * Wraps a no-argument callback as a Function0 that runs it when invoked.
 */
package app.categories

class CallbackWrapperLambda(val callback: () -> Unit) : Function0<Unit> {

    override fun invoke() {
        callback()
    }
}
