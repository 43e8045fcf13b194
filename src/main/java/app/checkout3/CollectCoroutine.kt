package app.checkout3

/**
 * Suspends until flow.c() returns.
 */
suspend internal fun CollectCoroutine(flow: m0.f5_2) = flow.c()
