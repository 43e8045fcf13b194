package app.data.search

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentSearchesRepositoryTest {

    private class UserStore(private val store: DataStore<Preferences>) : DataStoreProvider {
        override fun getUserDataStore() = store
        override fun getNewContentTutorialDataStore() = store
        override fun getSettingsDataStore() = store
        override fun getTokenDataStore() = store
        override fun getInventoryDataStore() = store
        override fun getOrderDataStore() = store
        override fun getPushDataStore() = store
        override fun getSavedTipValueDataStore() = store
    }

    @Test
    fun savedQueriesComeBackNewestFirstAndTooShortOnesAreSkipped() = runBlocking {
        val file = File.createTempFile("recent", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
        val repository = RecentSearchesRepository(
            SearchRepository(UserStore(PreferenceDataStoreFactory.create(produceFile = { file })), Base64Codec())
        )
        withTimeout(10_000) {
            repository.observeRecent().first { it.isEmpty() }
            repository.saveQuery(" mleko ")
            repository.saveQuery("a")
            repository.observeRecent().first { it.size == 1 }
            Thread.sleep(5)
            repository.saveQuery("chleb")
            val shown = repository.observeRecent().first { it.size == 2 }
            assertEquals(listOf("chleb", "mleko"), shown.map { it.query })
        }
    }
}
