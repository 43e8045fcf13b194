/*
 * Turns a raw deep link into a navigation route and navigates there, either from a notification
 * tap or from the success result of a dynamic link task. Both paths parse the link with
 * DeepLinkRoutes.parseLink, map each link kind to its destination's route, and use the dashboard
 * route when parsing gives null. For any route other than the dashboard,
 * DashboardDestination.navigateToRoute runs before navigating to the target. Only the notification
 * path also queues background work carrying the link details. An IllegalStateException inside the
 * try blocks is caught and dropped.
 */
package app.deeplink

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.core.DeepLink
import app.core.DeepLinkRoutes
import app.destinations.CategoryDestination
import app.destinations.ContestDestination
import app.destinations.DashboardDestination
import app.destinations.ProductDestination
import app.destinations.SearchDestination
import app.destinations.SpecialCategoryDestination
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.valtalia.app.push.NotificationDataExtractionWorker

/**
 * Schedules [NotificationDataExtractionWorker] for a notification's deep link
 * and navigates to the route the link resolves to.
 */
fun onDeepLinkNotification(
    navController: NavHostController,
    deepLinkRawUrl: String = "",
    name: String = "",
    date: String = "",
    brandName: String = "",
    context: Context,
    shouldSendEvent: Boolean = true
) {
    // Any link that parseLink does not recognise yields null and lands on the dashboard route
    // built with false.
    val resolvedRoute = when (val deepLink = DeepLinkRoutes.parseLink(deepLinkRawUrl)) {
        is DeepLink.ProductDeepLink -> ProductDestination.buildRoute(deepLink.productEan)
        is DeepLink.CategoryDeepLink -> CategoryDestination.buildRoute(deepLink.categoryId, deepLink.subCategoryId)
        is DeepLink.SearchDeepLink -> SearchDestination.createRoute(deepLink.searchText)
        is DeepLink.ContestDeepLink -> ContestDestination.buildRoute(deepLink.webViewLink)
        is DeepLink.HiddenCategoryDeepLink -> SpecialCategoryDestination.buildRoute(deepLink.categoryCode)
        null -> DashboardDestination.routeFor(false)
    }
    try {
        // Work is queued before any navigation, so it is still queued if navigation then throws.
        // Because this call sits inside the try, an IllegalStateException from it skips navigation
        // entirely.
        scheduleDataExtraction(deepLinkRawUrl, name, date, brandName, context, shouldSendEvent)

        val defaultRoute = DashboardDestination.routeFor(false)
        // Routes are compared as values. When the link resolved to the dashboard itself, the extra
        // dashboard step is skipped and only the navigate call below runs.
        if (resolvedRoute != defaultRoute) {
            DashboardDestination.navigateToRoute(navController, false)
        }
        navController.navigate(resolvedRoute)
    } catch (e: IllegalStateException) {
        // navigation failures are ignored
    }
}

/**
 * Packs the notification fields into WorkManager input data under fixed string keys. The worker
 * has to read these same keys.
 */
fun scheduleDataExtraction(
    deepLink: String,
    name: String,
    date: String,
    brandName: String,
    context: Context,
    shouldSendEvent: Boolean
) {
    val inputData = workDataOf(
        "deeplink_url" to deepLink,
        "name" to name,
        "date" to date,
        "brand_name" to brandName,
        "should_send_event" to shouldSendEvent
    )
    val workRequest = OneTimeWorkRequestBuilder<NotificationDataExtractionWorker>()
        .setInputData(inputData)
        .build()

    // The work is unique under the name "deeplink_url" with REPLACE. A newer notification cancels
    // any pending or running request of that name, so only the latest link's work survives.
    WorkManager.getInstance(context)
        .enqueueUniqueWork("deeplink_url", ExistingWorkPolicy.REPLACE, workRequest)
}

/**
 * Navigates to the route of a received dynamic link; [onSuccess] runs when the link is present.
 */
fun Task<PendingDynamicLinkData>.onDeepLink(
    navController: NavController,
    onSuccess: () -> Unit
): Task<PendingDynamicLinkData> = addOnSuccessListener(SuccessCallbackAdapter { pendingDynamicLinkData ->
    val deepLink = pendingDynamicLinkData?.link ?: return@SuccessCallbackAdapter
    // Runs only when both the payload and its link are non-null, and before parsing and
    // navigation. A null link returns early without calling it.
    onSuccess()
    val deepLinkRaw = deepLink.toString()
    // Uses the same mapping as the notification path, but schedules no work here.
    val resolvedRoute = when (val parsedLink = DeepLinkRoutes.parseLink(deepLinkRaw)) {
        is DeepLink.ProductDeepLink -> ProductDestination.buildRoute(parsedLink.productEan)
        is DeepLink.CategoryDeepLink -> CategoryDestination.buildRoute(parsedLink.categoryId, parsedLink.subCategoryId)
        is DeepLink.SearchDeepLink -> SearchDestination.createRoute(parsedLink.searchText)
        is DeepLink.ContestDeepLink -> ContestDestination.buildRoute(parsedLink.webViewLink)
        is DeepLink.HiddenCategoryDeepLink -> SpecialCategoryDestination.buildRoute(parsedLink.categoryCode)
        null -> DashboardDestination.routeFor(false)
    }
    try {
        val defaultRoute = DashboardDestination.routeFor(false)
        if (resolvedRoute != defaultRoute) {
            DashboardDestination.navigateToRoute(navController, false)
        }
        navController.navigate(resolvedRoute)
    } catch (e: IllegalStateException) {
        // navigation failures are ignored
    }
})
