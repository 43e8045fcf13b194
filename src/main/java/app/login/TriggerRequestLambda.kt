package app.login

import h1.k_2
import j0.a1_2

/**
 * Ignores its receiver and always calls controller.a(6).
 */
class TriggerRequestLambda(
    private val controller: k_2,
) : (a1_2) -> Unit {
    override fun invoke(receiver: a1_2) {
        controller.a(6)
    }
}
