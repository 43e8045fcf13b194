/*
 * Holds one AppContext instance in the read-only takePhotoRepository property.
 */
package app.photo

import app.capture.AppContext

class PhotoRepositoryBox(
    val takePhotoRepository: AppContext
)
