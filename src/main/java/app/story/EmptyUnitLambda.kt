/*
 * A shared no-argument function that does nothing when called.
 */
package app.story

class EmptyUnitLambda : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val instance = EmptyUnitLambda()
    }
}
