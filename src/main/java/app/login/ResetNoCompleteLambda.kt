package app.login

import h1.k_2
import j0.a1_2

/**
 * Ignores its receiver and only calls controller.n(false).
 */
class ResetNoCompleteLambda(
    private val controller: k_2,
) : (a1_2) -> Unit {
    override fun invoke(receiver: a1_2) {
        controller.n(false)
    }
}
