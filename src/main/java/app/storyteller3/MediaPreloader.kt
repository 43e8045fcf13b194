package app.storyteller3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView
import video.preload.ImagePreloadService
import video.preload.VideoPreloadService

class MediaPreloader(
    val imagePreloadService: ImagePreloadService,
    private val videoPreloadService: VideoPreloadService,
    val coilRequestWatcher: RequestWatcher,
    private val loader: l6.h_2,
) {

    fun enqueueImageLoad(
        view: AppCompatImageView,
        url: String?,
        callback: android.support.v4.media.f_2 =
            NoOpListener,
        applyTransform: Boolean = false,
    ): w6.d_2 {
        // A null or unparsable URL becomes Uri.EMPTY, so the request is still built and
        // dispatched.
        val uri = parseUriOrEmpty(url)
        val builder = w6.g_2.a_2(view.context)
        builder.c = uri
        builder.e(view)
        builder.e = callback
        if (applyTransform) {
            // The transform is set only on request; without the flag, the builder's default
            // transformations are kept.
            builder.m = b7.b_2.a(arrayOf<z6.b_2>(z6.a_2()).toList())
        }
        val request = builder.a()
        // Returns the handle for the enqueued request so the caller can dispose it later.
        return loader.b(request)
    }

    suspend fun fetchBitmap(
        url: String,
        context: Context,
    ): Bitmap? {
        val builder = w6.g_2.a_2(context)
        builder.c = url
        val req = builder.a()
        val result = loader.c(req)
        // Only a w6.p_2 result holding a BitmapDrawable yields a bitmap; every other outcome
        // returns null.
        return if (result is w6.p_2) {
            (result.a as? BitmapDrawable)?.bitmap
        } else {
            null
        }
    }
}
