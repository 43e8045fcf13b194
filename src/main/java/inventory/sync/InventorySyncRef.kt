/*
 * Holds one InventorySynchronizer read-only in a plain class that compares by reference.
 */
package inventory.sync

import inventorysync.InventorySynchronizer

class InventorySyncRef(
    val inventorySynchronizer: InventorySynchronizer
)
