package app.checkout3

/**
 * Suspends until state.e() returns, and returns its result.
 */
suspend internal fun DeferredLoadCoroutine(state: m0.f5_2) = state.e()
