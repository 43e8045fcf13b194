/*
 * Holds one InventorySync, exposed as basketQueueManager.
 */
package app.data

class BasketQueueManagerHolder(
    val basketQueueManager: InventorySync,
)
