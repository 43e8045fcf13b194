package app.capture

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The photos taken for a request and the camera requests; implemented by [photos.PhotoAppContext].
 */
interface AppContext {
    fun photoEvents(): SharedFlow<PhotoRequestType>

    fun clearPhotos()

    fun addPhoto(photoUrl: String)

    fun removeNullPhoto()

    fun photos(): StateFlow<List<String>>

    fun launchCamera()
}
