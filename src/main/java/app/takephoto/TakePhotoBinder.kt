/*
 * Holds the AppContext given at construction as a read-only public property.
 */
package app.takephoto

import app.capture.AppContext

class TakePhotoBinder (val takePhotoRepository: AppContext)
