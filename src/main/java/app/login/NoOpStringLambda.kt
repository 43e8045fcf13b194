/*
 * Shared string callback that discards its argument, for inputs that need no reaction.
 */
package app.login

object NoOpStringLambda : (String) -> Unit {
    override fun invoke(it: String) {}
}
