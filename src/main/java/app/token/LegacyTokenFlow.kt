/*
 * Maps each Preferences snapshot from the upstream flow to a Token or null, preferring the
 * encrypted entry and falling back to the plaintext one. Collecting only wraps the caller's
 * collector in a LegacyTokenCollector, so all work happens once per snapshot. A parseable
 * plaintext token is encrypted into the encrypted key and blanked before it is passed on.
 */
package app.token

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import com.google.gson.Gson
import com.valtalia.domain.models.token.Token
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LegacyTokenFlow(
    private val upstream: Flow<Preferences>,
    private val config: EncryptedKeyStore<*>,
): Flow<Token?> {

    override suspend fun collect(collector: FlowCollector<Token?>) {
        upstream.collect(LegacyTokenCollector(collector, config))
    }

    class LegacyTokenCollector(
        private val downstream: FlowCollector<Token?>,
        private val config: EncryptedKeyStore<*>,
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing encrypted entry gives null here without calling decrypt.
            val json = value[config.dataKeyEncrypted]?.let { config.dataStoreSecurity.decrypt(it) }
            var token: Token? = if (json != null) {
                try {
                    Gson().fromJson(json, Token::class.java)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (token == null) {
                val legacyJson = value[config.dataKey]
                if (legacyJson != null) {
                    val converted = try {
                        Gson().fromJson(legacyJson, Token::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // Unparseable plaintext is left as it is, and null is emitted.
                    if (converted != null) {
                        // Move the plaintext token to the encrypted key and clear the old one.
                        config.dataStore.edit {
                            it[config.dataKeyEncrypted] = config.dataStoreSecurity.encrypt(legacyJson)
                            it[config.dataKey] = ""
                        }
                    }
                    token = converted
                }
            }
            // Exactly one value, possibly null, goes downstream per snapshot, after any migration
            // edit has finished.
            downstream.emit(token)
        }
    }
}
