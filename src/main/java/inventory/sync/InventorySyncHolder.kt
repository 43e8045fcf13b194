/*
 * Wraps one InventorySynchronizer in a plain class that compares by reference.
 */
package inventory.sync

import inventorysync.InventorySynchronizer

class InventorySyncHolder(
    val inventorySynchronizer: InventorySynchronizer
)
