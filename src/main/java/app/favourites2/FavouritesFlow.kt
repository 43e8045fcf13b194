/*
 * Turns each preferences snapshot into a FavouritesModel. It reads the encoded entry first and
 * falls back to the plain legacy entry, which it moves to the encoded key once it parses.
 */
package app.favourites2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import com.google.gson.Gson
import com.valtalia.user_datasource.models.favourites.FavouritesModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavouritesFlow(
    private val upstream: Flow<Preferences>,
    private val keys: EncryptedKeyStore<FavouritesModel>
) : Flow<FavouritesModel?> {

    override suspend fun collect(collector: FlowCollector<FavouritesModel?>) {
        upstream.collect { prefs ->
            val parsed = prefs[keys.dataKeyEncrypted]?.let {
                val json = keys.codec.decode(it)
                // If the decoded text fails to parse, this yields null, so the legacy key is tried
                // next.
                try { Gson().fromJson(json, FavouritesModel::class.java) } catch (e: Exception) { null }
            } ?: prefs[keys.dataKey]?.let { old ->
                try { Gson().fromJson(old, FavouritesModel::class.java) } catch (e: Exception) { null }
                    ?.also {
                        // Move the legacy plain entry to the encoded key and blank the old one
                        keys.dataStore.edit { p ->
                            p[keys.dataKeyEncrypted] = keys.codec.encode(old)
                            p[keys.dataKey] = ""
                        }
                    }
            }
            // Null is emitted when neither key holds parseable JSON, so collectors still see every
            // snapshot.
            collector.emit(parsed)
        }
    }
}
