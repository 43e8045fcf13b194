/*
 * Exposes stored referrals as a StateFlow and refreshes them from the API. fetchAndSaveReferrals
 * wraps the fetched array in a ReferralsModel, turns it into JSON, encodes it and writes it to
 * DataStore under the session's encrypted key. clear removes the keys in the background.
 */
package referrals

import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.valtalia.user_datasource.models.referrals.ReferralsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReferralsRepository(private val dataStore: SessionRepository, private val api: ReferralsApi) : modules2.ReferralsRepository {
    override fun getReferralsFlow(): StateFlow<ReferralsModel?> {
        return dataStore.referralsState.asStateFlow()
    }

    override suspend fun fetchAndSaveReferrals(): Boolean {
        return try {
            api.fetchReferralsCode()?.let { referralsArray ->
                ReferralsModel(referralsArray).apply {
                    dataStore.dataStore.edit { preferences ->
                        // A model that cannot be serialized is simply not stored
                        val jsonString = try {
                            Gson().toJson(this)
                        } catch (e: Exception) {
                            null
                        }
                        jsonString?.let {
                            preferences[dataStore.dataKeyEncrypted] =
                                dataStore.dataStoreSecurity.encode(it)
                        }
                    }
                }
                // True is returned once the edit completes, even when serialization failed and
                // nothing was written; a null API response or any exception gives false.
                true
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    override fun clear() {
        // Fire-and-forget: clear returns before the keys are removed.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore.clearKeys()
        }
    }
}
