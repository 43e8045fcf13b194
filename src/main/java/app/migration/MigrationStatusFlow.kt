/*
 * Maps each Preferences snapshot from the upstream flow to a MigrationStatus, emitting UNKNOWN
 * when no status is stored.
 */
package app.migration

import androidx.datastore.preferences.core.Preferences
import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MigrationStatusFlow(
    private val upstream: Flow<Preferences>,
) : Flow<MigrationStatus> {
    override suspend fun collect(collector: FlowCollector<MigrationStatus>) {
        upstream.collect { preferences ->
            val statusJson = preferences[LegacyMigrationRepository.migrationStatusKey]
            // valueOf throws IllegalArgumentException for a stored string that matches no
            // constant, which ends collection.
            collector.emit(if (statusJson == null) MigrationStatus.UNKNOWN
            else MigrationStatus.valueOf(statusJson))
        }
    }
}
