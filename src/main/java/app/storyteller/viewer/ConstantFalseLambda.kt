/*
 * Shared function object whose result is always false.
 */
package app.storyteller.viewer

internal object ConstantFalseLambda : () -> Boolean {
    override fun invoke(): Boolean = false
}
