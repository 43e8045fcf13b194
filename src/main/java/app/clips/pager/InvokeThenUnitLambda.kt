/*
 * Wraps a Unit-returning function and calls it when invoked.
 */
package app.clips.pager

class InvokeThenUnitLambda(
    private val function: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        function.invoke()
    }
}
