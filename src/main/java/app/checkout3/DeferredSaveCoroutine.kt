package app.checkout3

/**
 * Suspends until state.c() returns, and returns its result.
 */
suspend internal fun DeferredSaveCoroutine(state: m0.f5_2) = state.c()
