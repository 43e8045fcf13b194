package app.checkout3

/**
 * Suspends until flow.c() returns.
 */
suspend internal fun FlowCollectCoroutine(flow: m0.f5_2) = flow.c()
