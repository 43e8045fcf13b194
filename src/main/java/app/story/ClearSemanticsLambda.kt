package app.story

import d2.SemanticsPropertyReceiver

/**
 * Adds no semantics properties. It is a shared stateless instance.
 */
object ClearSemanticsLambda :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {}
}
