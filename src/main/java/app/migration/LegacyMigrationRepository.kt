/*
 * Reads a refresh token and a username from a SharedPreferences file and records migration
 * progress in the settings DataStore. Status is written as the enum name under migrationStatusKey.
 * MigrationStatusFlow reads it back using the same key.
 */
package app.migration

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.capture.DataStoreProvider
import app.network2.stringKey
import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.flow.Flow
import legacy.MigrationRepository

internal class LegacyMigrationRepository(
    context: Context,
    dataStoreProvider: DataStoreProvider,
) : MigrationRepository {

    /**
     * The file name and the key strings below must match the stored data exactly, or the getters
     * return null.
     */
    private val legacyPrefs = context.getSharedPreferences("react-native", Context.MODE_PRIVATE)
    private val dataStore = dataStoreProvider.getSettingsDataStore()

    override val migrationStatusFlow: Flow<MigrationStatus>
        get() = MigrationStatusFlow(dataStore.data)

    override fun getRefreshToken(): String? {
        return legacyPrefs.getString("REFRESH_TOKEN", null)
    }

    override fun getCurrentUsername(): String? {
        return legacyPrefs.getString("CURRENT_USERNAME", null)
    }

    override suspend fun saveMigrationStatus(status: MigrationStatus) {
        dataStore.edit {
            // Stored as the enum name so MigrationStatusFlow can rebuild it with valueOf.
            it[migrationStatusKey] = status.name
        }
    }

    companion object {
        /**
         * Shared with MigrationStatusFlow. Renaming it leaves any previously saved status unread,
         * which then shows as UNKNOWN.
         */
        internal val migrationStatusKey = stringKey("MIGRATION_STATUS")
    }
}
