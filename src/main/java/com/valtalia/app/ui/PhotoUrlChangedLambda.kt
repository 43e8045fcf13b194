/*
 * Passes a picked photo's URI to the session's photo repository as a string.
 */
package com.valtalia.app.ui

import android.net.Uri

class PhotoUrlChangedLambda(private val activity: MainActivity) :
    (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        val loggingOut = MainActivity.loggingOut
        activity.mainViewModel.addPhotoToSessionInteractor.takePhotoRepository.addPhoto(uri.toString())
    }
}
