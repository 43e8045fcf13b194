/*
 * Adapts an in-memory PhotoDataSource to AppContext: list edits assign a new list to the photos
 * StateFlow, and camera commands are emitted as requests that photoEvents subscribers receive.
 */
package photos

import app.capture.AppContext
import app.capture.PhotoRequestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PhotoAppContext(
    private val photoDataSource: PhotoDataSource
): AppContext {

    override fun photoEvents() = photoDataSource.requests.asSharedFlow()

    override fun clearPhotos() {
        photoDataSource.photos.value = emptyList()
        // Emitting in a separate Default-dispatcher coroutine lets this non-suspending call return
        // at once; the list is already empty before the clear request goes out.
        CoroutineScope(Dispatchers.Default).launch {
            photoDataSource.requests.emit(PhotoRequestType.CLEAR_CAMERA_DIR)
        }
    }

    override fun addPhoto(photoUrl: String) {
        // Appends to a copy, so the StateFlow gets a new list value rather than a mutated one.
        photoDataSource.photos.value = photoDataSource.photos.value.toMutableList().apply { add(photoUrl) }
    }

    override fun removeNullPhoto() {
        photoDataSource.photos.value = photoDataSource.photos.value.toMutableList().apply {
            removeAll { it == null }
        }
    }

    override fun photos(): StateFlow<List<String>> = photoDataSource.photos.asStateFlow()

    override fun launchCamera() {
        CoroutineScope(Dispatchers.Default).launch {
            photoDataSource.requests.emit(PhotoRequestType.OPEN_CAMERA)
        }
    }
}
