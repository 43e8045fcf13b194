/*
 * Singleton zero-argument callback whose invoke does nothing.
 */
package app.storyteller3

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
