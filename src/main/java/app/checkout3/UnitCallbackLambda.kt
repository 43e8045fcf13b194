/*
 * A no-argument callback that simply calls the wrapped onClick.
 */
package app.checkout3

private class UnitCallbackLambda(private val onClick: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onClick()
    }
}
