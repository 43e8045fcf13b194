/*
 * Wraps one SyncTimestampRepository in a plain class that compares by reference.
 */
package inventory.sync

import inventorysync.SyncTimestampRepository

class SyncTimestampHolder(
    val syncTimestampRepository: SyncTimestampRepository
)
