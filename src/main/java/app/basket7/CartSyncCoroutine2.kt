package app.basket7

import m0.f5_2

/**
 * Suspends for as long as store.c() runs; the caller chooses the scope.
 */
suspend fun syncCart2(store: f5_2) {
    store.c()
}
