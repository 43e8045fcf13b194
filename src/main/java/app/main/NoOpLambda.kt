/*
 * A shared function object that does nothing when invoked.
 */
package app.main

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
