/*
 * Pairs a nullable timestamp with a nullable syneTorId, with value equality from the data class.
 */
package inventorysync

data class InventorySyncData(
    val timestamp: Long?,
    val syneTorId: Long?
)
