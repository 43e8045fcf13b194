/*
 * Wraps a migration status flow so that collectors see only statuses whose ordinal is neither 0
 * nor 2. Every other status is forwarded unchanged and in upstream order, and each collection
 * collects the upstream again.
 */
package app.init

import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MigrationStatusFlow(
    val upstream: Flow<MigrationStatus>
) : Flow<MigrationStatus> {
    override suspend fun collect(collector: FlowCollector<MigrationStatus>) {
        upstream.collect(MigrationStatusCollector(collector))
    }
    private class MigrationStatusCollector(
        private val downstream: FlowCollector<MigrationStatus>
    ) : FlowCollector<MigrationStatus> {
        /**
         * Filtering is by ordinal, so reordering the enum constants changes which statuses are
         * dropped.
         */
        override suspend fun emit(value: MigrationStatus) {
            // statuses with ordinals 0 and 2 are not passed on
            when (value.ordinal) {
                0 -> {
                }
                2 -> {
                }
                else -> {
                    downstream.emit(value)
                }
            }
        }
    }
}
