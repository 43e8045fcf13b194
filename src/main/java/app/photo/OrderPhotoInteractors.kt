/*
 * Groups four collaborators into one data class, so its generated equals, hashCode and copy cover
 * all four together.
 */
package app.photo

import app.takephoto.TakePhotoBinder
import app.takephoto.TakePhotoWrapper

data class OrderPhotoInteractors(
    val clearPhotoSessionInteractor: PhotoRepositoryBox,
    val getSessionPhotosInteractor: PhotoRepositoryCell,
    val removePhotoFromSessionInteractor: TakePhotoBinder,
    val requestTakePhotoLauncherInteractor: TakePhotoWrapper
)
