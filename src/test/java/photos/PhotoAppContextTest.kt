/*
 * Checks that PhotoAppContext keeps added photo URIs in order until clearPhotos empties them. It
 * also checks that launchCamera and clearPhotos each emit their request type on photoEvents.
 */
package photos

import app.capture.PhotoRequestType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class PhotoAppContextTest {

    @Test
    fun photosAreKeptUntilClearedAndCameraRequestsReachTheCollector() = runBlocking {
        val context = PhotoAppContext(PhotoDataSource())
        context.addPhoto("file:///a.jpg")
        context.addPhoto("file:///b.jpg")
        assertEquals(listOf("file:///a.jpg", "file:///b.jpg"), context.photos().value)

        // UNDISPATCHED starts the collector at once, so it subscribes before launchCamera emits
        // and cannot miss the event.
        val opened = async(start = CoroutineStart.UNDISPATCHED) { context.photoEvents().first() }
        context.launchCamera()
        // The 30-second timeout turns a lost event into a failure instead of a hang.
        assertEquals(PhotoRequestType.OPEN_CAMERA, withTimeout(30_000) { opened.await() })

        val cleared = async(start = CoroutineStart.UNDISPATCHED) { context.photoEvents().first() }
        context.clearPhotos()
        assertEquals(emptyList<String>(), context.photos().value)
        assertEquals(PhotoRequestType.CLEAR_CAMERA_DIR, withTimeout(30_000) { cleared.await() })
    }
}
