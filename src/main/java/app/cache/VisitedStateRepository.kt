/*
 * Saves and reads the new-content visited flags for each market as encrypted JSON in a preferences
 * DataStore. Both methods get a NewContentVisitedStateCache from Koin with the market index as its
 * parameter, so each market index gets its own keys. A write serializes the state and stores the
 * ciphertext. A read chains VisitedStateStore, which decrypts or migrates the stored entry, into
 * VisitedCountsFlow, which maps the result to the tutorial state.
 */
package app.cache

import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.valtalia.user_datasource.models.newContent.visitedState.NewContentVisitedStateModel
import content.store.NewContentVisitedStore
import app.datastore.EncryptedKeyStore
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import tutorial.state.NewContentVisitedState

internal class VisitedStateRepository : NewContentVisitedStore, KoinComponent {

    override suspend operator fun invoke(marketIndex: Int, state: NewContentVisitedState) {
        // The lazy delegate is read on the very next line, so the Koin lookup still runs on every
        // call.
        val keys by lazy { get<NewContentVisitedStateCache> { parametersOf(marketIndex) } }
        keys.dataStore.edit { preferences ->
            // Nothing is written when serialization fails.
            val json = runCatching {
                Gson().toJson(
                    NewContentVisitedStateModel(
                        dealsContentVisited = state.dealsContentVisited,
                        recommendationsTinderContentVisited = state.recommendationsTinderContentVisited,
                    )
                )
            }.getOrNull() ?: return@edit
            // Only the encrypted key is written here; the plaintext key is left untouched.
            preferences[keys.dataKeyEncrypted] = keys.dataStoreSecurity.encrypt(json)
        }
    }

    override fun read(marketIndex: Int): Flow<NewContentVisitedState?> {
        val keys by lazy { get<NewContentVisitedStateCache> { parametersOf(marketIndex) } }

        return VisitedCountsFlow(VisitedStateStore(keys.dataStore.data, keys))
    }
}
