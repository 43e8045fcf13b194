/*
 * Builds an EncryptedKeyStore over a temporary DataStore file and writes a token as plain JSON. It
 * then reads the token through the same flow chain the repository uses, and checks both the value
 * read and what the store holds afterwards.
 */
package app.pushtoken

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.push.PushToken
import com.google.gson.Gson
import com.valtalia.user_datasource.models.pushToken.PushTokenModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored push token is read the way PushTokenRepositoryImpl.tokenFlow reads it; an old plain entry moves to the encoded key. */
@RunWith(RobolectricTestRunner::class)
class PushTokenStoreTest {

    private class Store(file: File) : EncryptedKeyStore<PushTokenModel>(
        PreferenceDataStoreFactory.create(produceFile = { file }),
        stringPreferencesKey("PUSH"),
        stringPreferencesKey("PUSH_ENCRYPTED"),
        Base64Codec()
    )

    @Test
    fun aTokenStoredInTheOldPlainFormIsReadBackAndMovedToTheEncodedKey() = runBlocking {
        val store = Store(File.createTempFile("push", ".preferences_pb").also { it.deleteOnExit() })
        val token = PushToken("fcm-token", "1.0", "pl", isRegistered = false)
        // The entity says registered while the token says not, so the value read shows which of
        // the two the flag is taken from.
        val json = Gson().toJson(token.toEntity(registered = true))
        // Only the plain key is written, and the encoded key stays absent.
        store.dataStore.edit { it[store.dataKey] = json }

        val read = DomainTokenFlow(PushTokenDataFlow(store.dataStore.data, store)).first()

        assertEquals(token.copy(isRegistered = true), read)
        val stored = store.dataStore.data.first()
        // Reading migrates the entry: the plain key is left blank, and the encoded key holds the
        // same JSON through the codec.
        assertEquals("", stored[store.dataKey])
        assertEquals(json, store.codec.decode(stored[store.dataKeyEncrypted]!!))
    }
}
