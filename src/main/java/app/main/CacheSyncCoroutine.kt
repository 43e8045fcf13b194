package app.main

import app.deeplink.DeepLinkHelper
import com.valtalia.app.ui.MainActivity
import tx.collectLatest
import u4.ActivityState

suspend fun CacheSyncCoroutine(activity: MainActivity, activityState: ActivityState) {
    val logger = MainActivity.loggingOut
    val navigationFlow = activity.storytellerViewModel.navigationFlow
    // collectLatest cancels a navigation still in progress when a newer route arrives, so only the
    // latest route completes.
    navigationFlow.collectLatest { route ->
        DeepLinkHelper.navigateToDeepLink(
            activityState,
            deepLinkRoute = route,
            context = activity.applicationContext
        )
    }
}
