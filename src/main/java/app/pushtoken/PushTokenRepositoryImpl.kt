/*
 * Stores the current push token in an encrypted datastore entry and exposes it as a PushToken flow
 * by chaining PushTokenDataFlow into DomainTokenFlow. Tokens are registered through UserApi.
 * saveToken, refreshRegistration and updateRegistration return at once and do their work in a new
 * coroutine on Dispatchers.IO, so callers cannot await their writes.
 */
package app.pushtoken

import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import app.push.PushToken
import app.push.PushTokenRepository
import app.stories.async.UserApi
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PushTokenRepositoryImpl(
    val pushDataStore: EncryptedKeyStore<*>,
    val userApi: UserApi,
) : PushTokenRepository {

    /**
     * Takes the first stored value. The result is true only when the stored token string equals
     * the given one and is marked registered; nothing stored gives false.
     */
    private suspend fun isTokenRegistered(token: PushToken): Boolean {
        return tokenFlow().first()?.let {
            if (it.token == token.token) {
                it.isRegistered
            } else {
                false
            }
        } ?: false
    }

    override suspend fun registerToken(token: PushToken): Boolean {
        return try {
            // A null DTO or any exception from the API call yields false instead of propagating.
            userApi.registerPushToken(token.toDto() ?: throw NullPointerException("PushTokenDto is null"))
        } catch (e: Exception) {
            false
        }
    }

    override fun tokenFlow(): DomainTokenFlow {
        return DomainTokenFlow(PushTokenDataFlow(pushDataStore.dataStore.data, pushDataStore))
    }

    override fun refreshRegistration() {
        CoroutineScope(Dispatchers.IO).launch {
            // Re-saves the stored token with registered false, so a later isTokenRegistered check
            // for it returns false.
            tokenFlow().first()?.let {
                saveToken(it, false)
            }
        }
    }

    override fun saveToken(token: PushToken, registered: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val entity = token.toEntity(registered)
            // Only the encrypted key is written; if serialisation fails, the edit changes nothing.
            pushDataStore.dataStore.edit { preferences ->
                try {
                    Gson().toJson(entity)
                } catch (e: Exception) {
                    null
                }?.also { json ->
                    preferences[pushDataStore.dataKeyEncrypted] = pushDataStore.codec.encode(json)
                }
            }
        }
    }

    override fun updateRegistration(token: PushToken) {
        CoroutineScope(Dispatchers.IO).launch {
            // A token whose string matches the stored, registered one keeps registered true; a new
            // token string is saved as unregistered.
            saveToken(token, isTokenRegistered(token))
        }
    }
}
