/*
 * Turns each upstream Preferences snapshot into a Token or null, reading the encrypted key first
 * and the plaintext key only if that yields nothing. collect just routes every snapshot through a
 * TokenCollector bound to the same config. When the plaintext entry parses, it is moved to the
 * encrypted key and blanked in config's data store before the token is emitted.
 */
package app.token

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import com.google.gson.Gson
import com.valtalia.domain.models.token.Token
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenFlow(
    private val upstream: Flow<Preferences>,
    private val config: EncryptedKeyStore<*>,
    ): Flow<Token?> {

    override suspend fun collect(collector: FlowCollector<Token?>) {
        upstream.collect(TokenCollector(collector, config))
    }

    class TokenCollector(
        private val downstream: FlowCollector<Token?>,
        private val config: EncryptedKeyStore<*>,
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // Decryption runs only when the encrypted key holds a value.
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
                    // Only a successfully parsed plaintext value is migrated; otherwise the stored
                    // data stays untouched.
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
            // Emission waits for the edit above, so downstream sees the token only after it has
            // been stored encrypted.
            downstream.emit(token)
        }
    }
}
