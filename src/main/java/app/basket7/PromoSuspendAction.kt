package app.basket7

import m0.f5_2

class PromoSuspendAction(private val state: f5_2) {
    /**
     * Unlike LaunchInScopeLambda, the caller suspends until state.c() completes.
     */
    suspend operator fun invoke() {
        state.c()
    }
}
