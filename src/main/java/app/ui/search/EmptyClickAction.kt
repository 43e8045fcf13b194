/*
 * A shared no-op function object, the default clear-icon click callback.
 */
package app.ui.search

internal object EmptyClickAction : () -> Unit {
    override fun invoke() {
    }
}
