/*
 * Filtered view of a migration-status flow: collecting it collects the upstream through the
 * filtering collector.
 */
package app.main

import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MigrationStatusFlow(private val upstream: Flow<MigrationStatus>) :
    Flow<MigrationStatus> {
    override suspend fun collect(collector: FlowCollector<MigrationStatus>) {
        // Each collect call subscribes to the upstream anew.
        upstream.collect(MigrationStatusFilter(collector))
    }
}
