package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web address outside the app (the promo slider's external banners). */
object UrlLauncher {
    fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
