package app.flow

/** When the last full inventory sync ran and for which dark store; both null before the first. */
data class FullSyncTimestamps(val timestamp: Long?, val syneTorId: Long?)

/** When the last stocks sync ran and for which dark store; both null before the first. */
data class StocksSyncTimestamps(val timestamp: Long?, val syneTorId: Long?)

/** The full-sync timestamp paired with the dark store it was made for. */
data class SyneTorSyncTimestamps(val timestamp: Long?, val syneTorId: Long?)

/** The language the inventory was last synced in. */
data class SyncSettings(val language: String)
