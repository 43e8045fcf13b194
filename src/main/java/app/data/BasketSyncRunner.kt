package app.data

import sync.BasketDataSynchronizer

class BasketSyncRunner(
    val basketDataSynchronizer: BasketDataSynchronizer
) {
    suspend fun sync() {
        // Always passes false to the synchronizer.
        basketDataSynchronizer.synchronize(false)
    }
}
