/*
 * Feeds each route from the view model's navigation flow to the deep-link handler as a raw URL.
 */
package app.main

import app.deeplink.onDeepLinkNotification
import androidx.navigation.NavHostController
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun CacheSyncCoroutine(activity: MainActivity, activityState: NavHostController) {
    val logger = MainActivity.loggingOut
    val navigationFlow = activity.storytellerViewModel.navigationFlow
    // A newer route cancels any unfinished handling of the previous one.
    navigationFlow.collectLatest { route ->
        onDeepLinkNotification(
            activityState,
            deepLinkRawUrl = route,
            context = activity.applicationContext
        )
    }
}
