/*
 * Turns the basket data synchronizer inactive each time sync runs.
 */
package app.data

import app.session2.BasketDataSynchronizer

class BasketSyncRunner(
    val basketDataSynchronizer: BasketDataSynchronizer
) {
    suspend fun sync() {
        basketDataSynchronizer.setActive(false)
    }
}
