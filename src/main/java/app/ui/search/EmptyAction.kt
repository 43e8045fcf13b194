/*
 * A shared no-op function object, the default leading-icon click callback.
 */
package app.ui.search

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
