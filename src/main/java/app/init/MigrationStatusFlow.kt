package app.init

import com.valtalia.domain.local.legacy.MigrationStatus
import tx.f_2
import tx.g_2

class MigrationStatusFlow(
    val upstream: f_2<MigrationStatus>
) : f_2<MigrationStatus> {
    override suspend fun collect(collector: g_2<MigrationStatus>) {
        upstream.collect(MigrationStatusCollector(collector))
    }
    private class MigrationStatusCollector(
        private val downstream: g_2<MigrationStatus>
    ) : g_2<MigrationStatus> {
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
