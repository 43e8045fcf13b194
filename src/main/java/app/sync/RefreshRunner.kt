/*
 * Reruns inventory sync when the language saved with the last sync differs from the current
 * language code. It syncs the basket first, then syncs with the SyneTor id from the stored sync
 * timestamps.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class RefreshRunner(
    val syncContext: InventorySyncManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope): Unit {
        val language = syncContext.syncTimestampRepository.getSyncLanguage().first()

        // With no stored language there is nothing to compare against, so the run stops.
        if (language == null) return

        val currentLanguage = syncContext.currentLanguageProvider.getLanguageCode()
        if (language == currentLanguage) return

        syncContext.basketDataSynchronizer.sync()
        val currentTimestamp = syncContext.syncTimestampRepository.getSyneTorSyncTimestamps().first().syneTorId

        InventorySyncManager.syncWithTimestamp(syncContext, currentTimestamp)
    }
}
