package app.http2

import testing.failingLogger
import testing.signedIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.WithStubBackend

/** The app's shop client, pointed at the replacement server by stubs.server, reads the delivery areas. */
@RunWith(RobolectricTestRunner::class)
class DeliveryAreasTest : WithStubBackend() {
    @Test
    fun theDarkStoresAreaComesBackAsItsPointList() = runBlocking {
        val areas = DirectionsPresenter(signedIn(), failingLogger).fetchSyneTorAreas()
        assertEquals(backend.server.catalogue.darkStores.map { it.area }, areas.map { it.area })
    }
}
