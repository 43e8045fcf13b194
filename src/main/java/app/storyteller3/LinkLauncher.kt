package app.storyteller3

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.storyteller.viewer.ScopeId
import com.valtalia.app.R
import com.torsano.ui.link.LinkActivity
import com.torsano.ui.link.LinkActivityTablet

/**
 * This is a utility that internally knows which activity launch intent (tablet or phone) to use in which case
 */
class LinkLauncher(private val context: Context) {

    fun openLink(
        linkUrl: String,
        scopeId: ScopeId,
        isClips: Boolean,
    ) {
        // The resource boolean selects the tablet activity, letting the choice follow the device
        // configuration qualifiers.
        val activityClass = if (context.resources.getBoolean(R.bool.storyteller_isTablet)) {
            LinkActivityTablet::class.java
        } else {
            LinkActivity::class.java
        }
        val intent = Intent(context, activityClass)
            .putExtra("ARG_SCOPE_ID", scopeId)
            .putExtra("ARG_IS_CLIPS", isClips)
            .putExtra("ARG_LINK_URL", linkUrl)
        // NEW_TASK is required because the context may not be an Activity, and startActivity from
        // a non-Activity context fails without it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /** Opens an in-app link of a story page (ActionTypeDto.IN_APP) in the app that handles it. */
    fun openDeepLink(deepLink: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /** Opens the Play Store page of the app [playStoreId] (ActionTypeDto.STORE). */
    fun openPlayStore(playStoreId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$playStoreId"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    companion object
}
