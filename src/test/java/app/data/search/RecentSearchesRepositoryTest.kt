/*
 * Runs RecentSearchesRepository over a real SearchRepository backed by temporary data stores, then
 * reads the results through observeRecent. Each read waits until the expected count appears,
 * within a 30-second timeout.
 */
package app.data.search

import testing.tempDataStores
import app.capture.Base64Codec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentSearchesRepositoryTest {

    @Test
    fun savedQueriesComeBackNewestFirstAndTooShortOnesAreSkipped() = runBlocking {
        val repository = RecentSearchesRepository(SearchRepository(tempDataStores(), Base64Codec()))
        withTimeout(30_000) {
            // Waiting for the empty start first means the later count checks see only this test's
            // saves.
            repository.observeRecent().first { it.isEmpty() }
            repository.saveQuery(" mleko ")
            // A one-letter query is not stored, so the next wait still finds a single entry.
            repository.saveQuery("a")
            repository.observeRecent().first { it.size == 1 }
            // The short pause keeps the two saves from sharing a time, so chleb is reliably newer
            // than mleko.
            Thread.sleep(5)
            repository.saveQuery("chleb")
            val shown = repository.observeRecent().first { it.size == 2 }
            // mleko comes back with its spaces trimmed, and the later chleb is listed first.
            assertEquals(listOf("chleb", "mleko"), shown.map { it.query })
        }
    }
}
