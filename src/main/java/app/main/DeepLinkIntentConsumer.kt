/*
 * Sends each incoming Intent to exactly one handler, checked in order: a storyteller link in the
 * Intent data, then deep-link fields in the notification extras, then a Firebase dynamic link
 * lookup. The first two handlers clear the Intent's extras and data once they have handled it. The
 * dynamic-link path passes the Intent wrapped in IntentClearer to onDeepLink.
 */
package app.main

import android.content.Intent
import android.os.Bundle
import androidx.core.util.Consumer
import androidx.navigation.NavHostController
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.valtalia.app.ui.IntentClearer
import com.valtalia.app.ui.MainActivity
import app.deeplink.onDeepLink
import app.deeplink.onDeepLinkNotification

class DeepLinkIntentConsumer(
    private val activity: MainActivity,
    private val navController: NavHostController
) : Consumer<Intent> {
    override fun accept(intent: Intent) {
        intent.data?.let { data ->
            if (activity.storytellerViewModel.isStorytellerDeepLink(data.toString())) {
                activity.storytellerViewModel.openDeepLink(activity, data.toString())

                // Clearing extras and data means a later pass over this same Intent finds nothing
                // and falls through to the dynamic-link lookup.
                intent.replaceExtras(Bundle())
                intent.data = null
                return
            }
        }
        // Each missing extra becomes "", so the check below treats an absent key and an empty
        // value alike.
        val deepLinkUrl = intent.extras?.getString("deeplink_url") ?: ""
        val productName = intent.extras?.getString("name") ?: ""
        val barcode = intent.extras?.getString("date") ?: ""
        val brandName = intent.extras?.getString("brand_name") ?: ""
        intent.extras?.getString("search")

        // One non-empty field is enough to treat the Intent as a notification deep link.
        if (deepLinkUrl.isNotEmpty() || productName.isNotEmpty() || barcode.isNotEmpty() || brandName.isNotEmpty()) {
            onDeepLinkNotification(
                navController,
                deepLinkUrl,
                productName,
                barcode,
                brandName,
                activity.applicationContext
            )
            intent.replaceExtras(Bundle())
            intent.data = null
        } else {
            // The lookup result arrives asynchronously through the Task, so the Intent is handed
            // on wrapped in IntentClearer rather than cleared here.
            val dynamicLink: Task<PendingDynamicLinkData> =
                activity.firebaseInstance.dynamicLinks.getDynamicLink(intent)
            dynamicLink.onDeepLink(navController, IntentClearer(intent))
        }
        MainActivity.loggingOut = true
    }
}
