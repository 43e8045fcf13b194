package analytics

/** One action to run (callbacks.NoOpCallback does nothing). */
interface InventoryDataStore {
    fun perform()
}
