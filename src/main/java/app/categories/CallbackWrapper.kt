/*
 * Adapts a () -> Unit callback to a Function0 whose invoke just calls it.
 */
package app.categories

class CallbackWrapper(
    val callback: () -> Unit
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(0), kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        callback()
    }
}
