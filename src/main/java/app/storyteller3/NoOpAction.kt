/*
 * Stateless singleton callback whose invoke has no effect.
 */
package app.storyteller3

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
