/*
 * Builds a preferences DataStore in a temp file and wraps it in an EncryptedKeyStore with a plain
 * key, an encrypted key and a Base64Codec. It then checks the codec's round trip and that
 * clearKeys blanks both keys.
 */
package app.datastore

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.capture.Base64Codec
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedKeyStoreTest {

    /**
     * This subclass only supplies the constructor arguments; the test reaches into its dataStore,
     * keys and codec directly.
     */
    private class Store(file: File) : EncryptedKeyStore<JsonSerializable>(
        PreferenceDataStoreFactory.create(produceFile = { file }),
        stringPreferencesKey("DATA"),
        stringPreferencesKey("DATA_ENCRYPTED"),
        Base64Codec()
    )

    @Test
    fun aValueEncodedIntoTheStoreDecodesBackAndClearKeysBlanksBothEntries() = runBlocking {
        val store = Store(File.createTempFile("keys", ".preferences_pb").also { it.deleteOnExit() })
        // The Polish letters check that the encoding also carries characters outside plain ASCII.
        val json = """{"name":"Zażółć"}"""

        store.dataStore.edit { it[store.dataKeyEncrypted] = store.codec.encrypt(json) }
        val stored = store.dataStore.data.first()[store.dataKeyEncrypted]!!

        assertNotEquals(json, stored)
        // The value is encoded through codec but decoded through dataStoreSecurity, so the round
        // trip holds only if the two agree.
        assertEquals(json, store.dataStoreSecurity.decrypt(stored))

        store.clearKeys()
        val cleared = store.dataStore.data.first()
        // clearKeys writes empty strings rather than removing the entries, so both reads give ""
        // and not null.
        assertEquals("", cleared[store.dataKey])
        assertEquals("", cleared[store.dataKeyEncrypted])
    }
}
