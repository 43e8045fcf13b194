/*
 * Builds SavedTipValueDataSource over a preferences DataStore in a temp file, with its plain and
 * encoded keys and a Base64 codec. One test saves, reads and clears a tip. The other puts plain
 * JSON under the plain key and checks that a read returns the tip and rewrites the stored data:
 * the plain key ends up empty and the encoded key holds the same JSON.
 */
package app.tips

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import com.valtalia.model_datasource.order.tips.SavedTipValueModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedTipStoreTest {

    private fun newStore() = SavedTipValueDataSource(
        PreferenceDataStoreFactory.create(
            produceFile = { File.createTempFile("tips", ".preferences_pb").also { it.deleteOnExit() } }
        ),
        SavedTipValueDataSource.KEY,
        SavedTipValueDataSource.KEY_ENCRYPTED,
        Base64Codec(),
    )

    @Test
    fun aSavedTipIsReadBackAndClearingItLeavesNoValue() = runBlocking {
        val store = newStore()

        store.setTips(SavedTipValueModel(7.5f))
        assertEquals(7.5f, store.getTipsFlow().first())

        store.clearTips(SavedTipValueModel(null))
        assertNull(store.getTipsFlow().first())
    }

    @Test
    fun aLegacyPlainTipIsReadAndMovedToTheEncodedKey() = runBlocking {
        val store = newStore()
        // Written straight under the plain key, bypassing setTips and the codec.
        store.dataStore.edit { it[store.dataKey] = """{"value":5.0}""" }

        assertEquals(5.0f, store.getTipsFlow().first())

        val prefs = store.dataStore.data.first()
        // The plain key is left as an empty string rather than removed.
        assertEquals("", prefs[store.dataKey])
        assertEquals("""{"value":5.0}""", store.codec.decode(prefs[store.dataKeyEncrypted]!!))
    }
}
