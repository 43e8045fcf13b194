/*
 * Does nothing when invoked; the titled section passes it to ignore dismiss requests.
 */
package app.dialog

internal object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
