package app.sync

import qx.CoroutineScope
import tx.FlowUtils

class RefreshRunner(
    val syncContext: InventorySyncManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope): Unit {
        val language = FlowUtils.first(syncContext.syncTimestampRepository.stringFlow())

        // With no stored language there is nothing to compare, so no refresh runs.
        if (language == null) return

        val currentLanguage = syncContext.currentLanguageProvider.currentLanguage()
        if (language == currentLanguage) return

        // The basket is synced before the timestamp is read, so the sync uses the value present
        // after the basket sync.
        syncContext.basketDataSynchronizer.sync()
        val currentTimestamp = FlowUtils.first(syncContext.syncTimestampRepository.longFlow())

        syncContext.syncWithTimestamp(currentTimestamp)
    }
}
