/*
 * Sits between an upstream migration-status flow and its real collector, so only selected statuses
 * reach the downstream collector.
 */
package app.main

import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.flow.FlowCollector

internal class MigrationStatusFilter(private val downstream: FlowCollector<MigrationStatus>) :
    FlowCollector<MigrationStatus> {
    // Forwards every status except the ones at ordinals 0 and 2
    override suspend fun emit(value: MigrationStatus) {
        if (value.ordinal != 0) {
            // Ordinal 2 returns early, so its emit finishes without reaching downstream.
            if (value.ordinal == 2) {
                return
            }
            downstream.emit(value)
        }
    }
}
