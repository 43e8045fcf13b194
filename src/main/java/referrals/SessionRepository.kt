/*
 * Keeps a ReferralsModel stored in the user DataStore and mirrors it into a StateFlow. On
 * construction, a coroutine on the IO dispatcher collects the store's preferences through a
 * mapper. The mapper decodes the encoded entry as JSON, or, when that is absent or unreadable,
 * parses the plain entry and rewrites it under the encoded key. Each mapped value, null included,
 * replaces referralsState, and collectLatest drops pending work on an old model when a newer one
 * arrives.
 */
package referrals

import com.google.gson.Gson
import com.valtalia.user_datasource.models.referrals.ReferralsModel
import app.datastore.EncryptedKeyStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import app.network2.stringKey

class SessionRepository(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec
) : EncryptedKeyStore<ReferralsModel>(
    dataStore = dataStoreProvider.getUserDataStore(),
    dataKey = dataKey,
    dataKeyEncrypted = encryptedDataKey,
    dataStoreSecurity = dataStoreSecurity
) {
    /**
     * A hand-built cold Flow: each collect subscribes to the preferences flow and maps every
     * snapshot to a model or null.
     */
    private class ReferralsFlowMapper(
        private val flow: Flow<Preferences>,
        private val repo: SessionRepository,
    ) : Flow<ReferralsModel?> {
        private class ReferralsEmitter(
            private val collector: FlowCollector<ReferralsModel?>,
            private val repo: SessionRepository,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Reads the encoded entry first; a missing key, a failed decode or JSON that Gson
                // rejects all leave result null.
                var result = value[repo.dataKeyEncrypted]?.let { encoded ->
                    repo.dataStoreSecurity.decode(encoded)?.let { decoded ->
                        try {
                            Gson().fromJson(decoded, ReferralsModel::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                // Falls back to the plain entry and moves it over to the encrypted key.
                if (result == null) {
                    value[repo.dataKey]?.let { unencoded ->
                        result = try {
                            Gson().fromJson(unencoded, ReferralsModel::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        // Migration runs only when the plain JSON parsed, so unreadable plain data
                        // stays under its original key.
                        result?.let {
                            repo.dataStore.edit {
                                it[repo.dataKeyEncrypted] = repo.dataStoreSecurity.encode(unencoded)
                                it[repo.dataKey] = ""
                            }
                        }
                    }
                }
                // Null is emitted too, so a missing or unreadable entry clears referralsState.
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<ReferralsModel?>) {
            flow.collect(ReferralsEmitter(collector, repo))
        }
    }

    companion object {
        private val dataKey = stringKey("REFERRALS_DATA_KEY")
        private val encryptedDataKey = stringKey("REFERRALS_DATA_KEY_ENCRYPTED")
    }

    /**
     * Stays null until the first preferences snapshot has been mapped.
     */
    val referralsState = MutableStateFlow<ReferralsModel?>(null)

    init {
        CoroutineScope(Dispatchers.IO).launch {
            ReferralsFlowMapper(dataStore.data, this@SessionRepository)
                .collectLatest { model ->
                    referralsState.value = model
                }
        }
    }
}
