package photos

import app.capture.PhotoRequestType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * In-memory store behind [PhotoAppContext]: the photo URLs taken so far and the camera requests.
 */
class PhotoDataSource {
    val requests = MutableSharedFlow<PhotoRequestType>()

    val photos = MutableStateFlow<List<String>>(emptyList())
}
