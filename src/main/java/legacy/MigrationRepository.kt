package legacy

import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.flow.Flow

/**
 * The old app's stored sign-in data and the status of moving it over; implemented by
 * [app.migration.LegacyMigrationRepository].
 */
interface MigrationRepository {
    val migrationStatusFlow: Flow<MigrationStatus>

    fun getRefreshToken(): String?

    fun getCurrentUsername(): String?

    suspend fun saveMigrationStatus(status: MigrationStatus)
}
